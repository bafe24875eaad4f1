/*
 * Checks that a session the server no longer accepts sends the user back to login. The test logs
 * in with a password, then resets the stub server so it forgets the session. It then starts
 * MainActivity, whose requests now come back unauthorised.
 */
package meta.uemapp.gfy.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import stubserver.StubServer;

public class LiveDataCallAdapterTest extends SessionTestBase {

    @Test
    public void unauthorisedReplyOpensLoginAndDropsTheSession() throws Exception {
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
        // passwordLogin returns the intent started after login, which is reused to open
        // MainActivity.
        Intent home = passwordLogin(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000002", "123456");
        StubServer.reset(); // the server forgets every session
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Intent next = waitForStarted(main);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default of true in this lookup means a missing auto extra fails the check too, so
        // the extra must be present and false.
        assertFalse(next.getBooleanExtra("auto", true));
        assertEquals("登录过期, 请重新登录", ShadowToast.getTextOfLatestToast());
        // The cached user model is cleared along with the session.
        assertNull(UserRepository.getInstance().getUserModel());
    }
}
