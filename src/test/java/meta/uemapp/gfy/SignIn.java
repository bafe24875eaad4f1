package meta.uemapp.gfy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;

import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.appcode.AppGlobal;

/** Signs a seeded user in through the login screen's password login and opens the MainActivity it starts. */
public final class SignIn {

    private SignIn() {
    }

    public static MainActivity toMain(String account, String pwd) throws Exception {
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.pwd_tab).performClick();
        ((EditText) login.findViewById(R.id.phone)).setText(account);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(pwd);
        login.findViewById(R.id.privacy_chk_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_btn).performClick();
        Intent main = AppTestBase.waitForStarted(login);
        if (main == null) throw new AssertionError("login did not open the main screen");
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
