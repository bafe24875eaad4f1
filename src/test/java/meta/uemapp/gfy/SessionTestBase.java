package meta.uemapp.gfy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.network.DataSource;
import meta.uemapp.gfy.network.UserRepository;
import stubserver.StubServer;

/**
 * Base of the tests that need a real login: drives the login screen as a user does, and reads a stored
 * session back the way a new process does. Drops the push client and the route table after each test.
 */
public abstract class SessionTestBase extends AppTestBase {

    @After
    public void dropSessionState() throws Exception {
        setStatic(PushAgent.class, "sInstance", null);
    }

    /** Password login on a login screen started with this intent; returns the intent it starts next. */
    protected static Intent passwordLogin(Intent start, String account, String pwd) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        login.findViewById(R.id.pwd_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) login.findViewById(R.id.phone)).setText(account);
        ((TextView) login.findViewById(R.id.pwd_et)).setText(pwd);
        return submit(login);
    }

    /** SMS-code login; returns the intent the login screen starts next. */
    protected static Intent smsLogin(String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.code_text).performClick();
        waitFor(() -> StubServer.lastSmsCode(phone) != null);
        ((TextView) login.findViewById(R.id.code_et)).setText(StubServer.lastSmsCode(phone));
        return submit(login);
    }

    private static Intent submit(LoginActivity login) throws InterruptedException {
        login.findViewById(R.id.privacy_chk_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_btn).performClick();
        return waitForStarted(login);
    }

    /** As a new process: the session is read back from what the app stored (AppApplication.onCreate). */
    protected static void restartSession() throws Exception {
        setStatic(UserRepository.class, "sInstance", null);
        setStatic(DataSource.class, "sInstance", null);
        UserRepository.getInstance().init(RuntimeEnvironment.getApplication());
    }

    protected static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }
}
