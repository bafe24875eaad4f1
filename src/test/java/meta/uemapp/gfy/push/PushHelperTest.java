/*
 * Tests push-notification wiring on the Umeng message SDK. It covers device registration after
 * privacy consent, tags and aliases set on login and removed on logout, and what a tapped
 * notification opens with or without a session. Taps are simulated by handing a JSON message,
 * built by message() with an after_open action and a url in extra, to NotificationClickReceiver.
 * AppGlobal.sTargetUrl carries the url across a login: it is set when the tap can't be served yet
 * and is cleared once the page opens. Tests that log in first drain the already started activities
 * so the next one read belongs to the tap.
 */
package meta.uemapp.gfy.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.umeng.message.NotificationClickReceiver;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Set;

import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.activity.SplashActivity;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.util.ActivityManager;
import stubserver.StubServer;

public class PushHelperTest extends SessionTestBase {

    private final Application app = RuntimeEnvironment.getApplication();


    /**
     * Tags and aliases are checked in the upush_agent preferences file rather than through the
     * push SDK.
     */
    private SharedPreferences push() {
        return app.getSharedPreferences("upush_agent", Context.MODE_PRIVATE);
    }

    /**
     * Values are spliced in unescaped, so afterOpen and url must not contain quotes or
     * backslashes.
     */
    private static String message(String afterOpen, String url) {
        return "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"通知\",\"text\":\"新活动\",\"after_open\":\""
                + afterOpen + "\",\"activity\":\"meta.uemapp.gfy.activity.NoticeActivity\"},\"extra\":{\"url\":\"" + url + "\"}}";
    }

    private void tap(String message) {
        new NotificationClickReceiver().onReceive(app, new Intent(NotificationClickReceiver.ACTION_CLICK).putExtra(UMessage.INTENT_EXTRA, message));
    }

    @Test
    public void consentRegistersTheDeviceAndLoginTagsItAndUploadsTheToken() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("", PushHelper.getDeviceToken(app));                 // nothing before consent
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        String token = PushHelper.getDeviceToken(app);
        // The token is there as soon as the agree click returns and has exactly 44 characters.
        assertEquals(44, token.length());
        assertEquals(LoginActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());

        SignedIn.login(SignedIn.USER, SignedIn.PWD);
        // The upload finishes asynchronously, so the test waits until the server's pushDevices map
        // holds the token before reading the record.
        assertTrue(waitFor(() -> StubServer.data().getAsJsonObject("pushDevices").has(token)));
        JsonObject device = StubServer.data().getAsJsonObject("pushDevices").getAsJsonObject(token);
        assertEquals("13800000001", device.get("phone").getAsString());
        assertEquals(app.getString(R.string.umeng_app_key), device.get("appkey").getAsString());
        // Login sets three tags and two aliases, one keyed by user id and one by phone.
        assertEquals(Set.of("男", "C001", "工会办公室"), push().getStringSet("tags", null));
        assertEquals(Set.of("10001"), push().getStringSet("alias_alias_userid", null));
        assertEquals(Set.of("13800000001"), push().getStringSet("alias_alias_phone", null));

        // logging out (the page's appLogout) takes them off again
        ActivityManager.getInstance().startLogin(null, false, false);
        // Logout leaves empty sets rather than removing the keys; a removed key would read as the
        // null default and fail.
        assertEquals(Collections.emptySet(), push().getStringSet("tags", null));
        assertEquals(Collections.emptySet(), push().getStringSet("alias_alias_userid", null));
        assertEquals(Collections.emptySet(), push().getStringSet("alias_alias_phone", null));
    }

    @Test
    public void tapWithoutSessionLogsInFirstAndKeepsTheTarget() {
        // Consent is stored but nobody logs in, so the tap arrives without a session.
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
        PushHelper.init(app);
        tap(message("go_activity", "https://portal.example/Activity/Detail.aspx?id=9"));
        // The url is kept for after login, and login is started from the application context,
        // which Android only allows with FLAG_ACTIVITY_NEW_TASK.
        assertEquals("https://portal.example/Activity/Detail.aspx?id=9", AppGlobal.sTargetUrl);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void tapWithSessionOpensTheMessagesScreen() throws Exception {
        SignedIn.login(SignedIn.USER, SignedIn.PWD);
        PushHelper.init(app);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        tap(message("go_activity", "https://portal.example/Activity/Detail.aspx?id=9"));
        Intent open = shadowOf(app).getNextStartedActivity();
        // With a session, go_activity opens the activity named in the message body, passes the
        // extra url, and leaves sTargetUrl unset.
        assertEquals("meta.uemapp.gfy.activity.NoticeActivity", open.getComponent().getClassName());
        assertEquals("https://portal.example/Activity/Detail.aspx?id=9", open.getStringExtra("url"));
        assertNull(AppGlobal.sTargetUrl);
    }

    @Test
    public void tapThatLaunchesTheAppOpensItsPageOnceAfterLogin() throws Exception {
        Intent main = SignedIn.login(SignedIn.USER, SignedIn.PWD);
        PushHelper.init(app);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        tap(message("go_app", "https://portal.example/Activity/Detail.aspx?id=9"));
        Intent launch = shadowOf(app).getNextStartedActivity();
        // go_app only starts the splash screen; once that screen is created, the url is waiting in
        // sTargetUrl.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).create();
        assertEquals("https://portal.example/Activity/Detail.aspx?id=9", AppGlobal.sTargetUrl);

        // The first MainActivity takes sTargetUrl and opens it in a WebActivity; a second one
        // built from the same intent must not open it again, so the url is used once.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/Activity/Detail.aspx?id=9", web.getStringExtra("url"));
        assertNull(AppGlobal.sTargetUrl);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main).create().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        // next may be null or any other screen; only a second WebActivity fails the check.
        assertTrue(next == null || !WebActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void vendorChannelTapStartsTheSplash() {
        Intent intent = new Intent(app, MfrMessageActivity.class).putExtra(UMessage.INTENT_EXTRA, message("go_app", "https://portal.example/a"));
        // This vendor-channel entry forwards to the splash screen and finishes at once, in
        // onCreate, without a visible screen.
        MfrMessageActivity mfr = Robolectric.buildActivity(MfrMessageActivity.class, intent).create().get();
        assertTrue(mfr.isFinishing());
        Intent next = shadowOf(mfr).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
