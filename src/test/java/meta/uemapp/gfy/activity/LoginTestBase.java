/*
 * Shared setup and UI helpers for login-flow tests. Consent is stored before each test, and
 * screens opened through open are tracked so they can be torn down after it. Helpers click, type,
 * wait for toasts, check the next started screen, request SMS codes, and pick list rows or the
 * department picker. A click drains the main looper, so work posted by the click has run before
 * the caller asserts. A subclass typically starts with pwdLogin, feeds the started Intent to open
 * and drives the next screen with the row and dialog helpers.
 */
package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;
import stubserver.StubServer;

/** Steps shared by the login job tests: consent given, screens driven by clicks and typing. */
public abstract class LoginTestBase extends AppTestBase {

    /**
     * Controllers created by open, kept so closeScreens can take each one through pause, stop and
     * destroy; activities built directly with Robolectric are not in this list.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    @Before
    public void consent() {
        // Runs before each test so the screens under test start with the privacy agreement already
        // recorded.
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
    }

    /**
     * Destroys what the test opened (stops code countdowns and EventBus registrations of old screens).
     */
    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> c : mOpened) c.pause().stop().destroy();
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so the returned screen is
        // resumed and its onCreate requests have been issued.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        mOpened.add(c);
        return c.get();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, so the caller's next assertion sees
        // its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * True once the latest toast's text equals the given text; how long it keeps checking is
     * decided by waitFor.
     */
    protected static boolean toasted(String text) throws InterruptedException {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void assertStarted(Class<?> cls, Intent next) {
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    /** Asks for an SMS code on the screen, checks the countdown started and types the code sent. */
    protected static void requestCode(Activity a, String phone) throws InterruptedException {
        type(a, R.id.phone, phone);
        click(a, R.id.code_text);
        TextView codeText = a.findViewById(R.id.code_text);
        // Once the request is accepted the code button is disabled and shows a countdown ending in
        // the seconds character. Only then is the code that the stub server recorded for this
        // phone typed in.
        assertTrue(waitFor(() -> !codeText.isEnabled() && codeText.getText().toString().endsWith("秒")));
        type(a, R.id.code_et, StubServer.lastSmsCode(phone));
    }

    /**
     * Opens a fresh login screen, switches to the password tab, fills in the account and password,
     * ticks the privacy checkbox and taps login. Waiting for the outcome of the request is left to
     * the caller.
     */
    protected LoginActivity pwdLogin(String account, String pwd) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.pwd_tab);
        type(login, R.id.phone, account);
        type(login, R.id.pwd_et, pwd);
        click(login, R.id.privacy_chk_rl);
        click(login, R.id.login_btn);
        return login;
    }

    /** Taps the row of the list that shows the text; false when no row shows it. */
    protected static boolean clickRow(RecyclerView list, String text) {
        // Only attached child views are searched, so a row that the adapter holds but that is not
        // laid out is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                // The tap goes to the row's checkbox, not to the row view itself.
                row.findViewById(R.id.company_chk).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /** The department picker, while it shows. */
    protected static Dialog picker() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog counts as the picker when it is showing and contains the options2 view; the
            // first match is returned.
            if (d.isShowing() && d.findViewById(R.id.options2) != null) return d;
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly;
     * contentEquals compares the characters of any CharSequence.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
