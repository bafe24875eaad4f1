/*
 * Drives a password login from the launcher splash screen through the privacy dialog, then checks
 * the side effects a finished login leaves behind. These are the screen started next, the user
 * model, the stored preferences, the crash-report user id, a ticket cookie, the route table and a
 * push device recorded by the stub server. The agree click must come before the login, because it
 * registers the push client whose token the end of the test looks up.
 */
package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.push.PushHelper;
import meta.uemapp.gfy.util.RouteUtil;
import stubserver.StubServer;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class LoginCompletionTest extends SessionTestBase {

    @Test
    public void loginStoresSessionTicketRoutesAndPushTokenThenOpensHome() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick(); // registers the push client
        Intent home = passwordLogin(waitForStarted(splash), "13800000002", "123456");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        UserRepository repo = UserRepository.getInstance();
        SharedPreferences user = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals("10002", repo.getUserModel().getUserInfo().getUserId());
        assertEquals("13800000002", user.getString("phone", null));
        assertEquals("1", user.getString("loginType", null));
        // The password is stored encoded, so the check only passes when the repository's own
        // decodeData turns the stored value back into the typed password.
        assertEquals("123456", repo.decodeData(user.getString("newPwd", null)));
        assertNotNull(repo.getToken());
        assertEquals(repo.getToken(), user.getString("accessToken", null));
        assertEquals("10002", CrashReport.getUserId());
        // The cookie jar is asked what it would send to the backend host. A cookie counts only
        // when both its name and its domain match, and |= keeps the flag true once any cookie has
        // matched.
        boolean ticketCookie = false;
        for (Cookie c : repo.mCookieJar.loadForRequest(HttpUrl.parse("https://apiv2.backend.example/"))) {
            ticketCookie |= c.name().equals("meta_tubs_userinfo") && c.domain().equals("example");
        }
        assertTrue(ticketCookie);
        assertNotNull(RouteUtil.checkIsNormal("https://portal.example/Home/Home_v3.aspx"));
        String token = PushHelper.getDeviceToken(ctx);
        assertFalse(token.isEmpty());
        JsonObject devices = StubServer.data().getAsJsonObject("pushDevices");
        // Registration with the stub server may land after the login screen has moved on, so the
        // test waits for the token key before it reads the phone stored under it.
        assertTrue(waitFor(() -> devices.has(token)));
        assertEquals("13800000002", devices.getAsJsonObject(token).get("phone").getAsString());
    }
}
