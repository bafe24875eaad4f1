/*
 * Thin static wrappers over the TeleDoctor SDK. initSDK hands it the application instance, and the
 * two call methods forward an activity and a user token to its adult or child entry point.
 */
package meta.uemapp.gfy.appcode;

import android.app.Activity;

import com.teledoctor.sdk.TeleDoctor;

public class ApiHHDoctor {
    public static void initSDK() {
        TeleDoctor.init(AppGlobal.get_appInstance());
    }


    public static void hhDoctor_CallAdult(Activity activity, String userToken) {
        TeleDoctor.callAdult(activity, userToken);
    }

    public static void hhDoctor_CallChild(Activity activity, String userToken) {
        TeleDoctor.callChild(activity, userToken);
    }
}
