package meta.uemapp.gfy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;

import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.appcode.AppGlobal;

/** A real login as a user makes it: consent given, password tab of LoginActivity, privacy ticked. */
public final class LoginSession {

    public static final String PHONE = "13800000001";
    public static final String PWD = "Abc@12345";

    private LoginSession() {
    }

    /** Logs in through LoginActivity and returns the intent it starts MainActivity with. */
    public static Intent login(String phone, String pwd) throws InterruptedException {
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.pwd_tab).performClick();
        login.findViewById(R.id.privacy_chk_rl).performClick();
        AppTestBase.waitFor(() -> login.findViewById(R.id.pwd_ll).isShown());
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        Intent main = AppTestBase.waitForStarted(login);
        assertNotNull("login did not open the main screen", main);
        assertTrue(main.getComponent().getClassName().endsWith("MainActivity"));
        return main;
    }

    public static Intent login() throws InterruptedException {
        return login(PHONE, PWD);
    }
}
