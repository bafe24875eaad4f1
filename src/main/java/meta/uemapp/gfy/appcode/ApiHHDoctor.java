package meta.uemapp.gfy.appcode;

import android.app.Activity;

public class ApiHHDoctor {
    public static void initSDK() {
    }


    public static void hhDoctor_CallAdult(Activity activity, String userToken) {
    }

    public static void hhDoctor_CallChild(Activity activity, String userToken) {
    }
}
