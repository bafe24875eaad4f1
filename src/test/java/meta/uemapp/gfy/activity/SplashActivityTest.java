/*
 * Covers the launch screen: the privacy dialog's agree and refuse paths, a repeated launch while
 * another task of the app exists, crash-report setup once consent exists, and a silent re-login
 * from a stored SMS session. Tests that expect the dialog write no consent; the others write it
 * first, as if the user had agreed earlier. Each test builds its own SplashActivity from the base
 * class's launcher Intent.
 */
package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import meta.mhelper.DeviceHelper;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.network.UserRepository;

public class SplashActivityTest extends SessionTestBase {

    @Test
    public void agreeingToPrivacyStoresConsentAndGoesOnToLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.agree).performClick();
        // Agreeing stores the same consent value that other tests write directly to stand for an
        // earlier agreement.
        assertEquals("true", AppGlobal.get_sharePrivateData("confirmPrivacyPolicy"));
        Intent next = waitForStarted(splash);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusingPrivacyKillsTheProcess() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.not_agree).performClick();
        // Refusing kills the process instead of closing the screen, and neither consent nor a next
        // screen is left behind.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNotEquals("true", AppGlobal.get_sharePrivateData("confirmPrivacyPolicy"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void secondLauncherStartIsDroppedButPushClickKeepsItsUrl() {
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class, launcher());
        // When the screen is not the task root, a plain launcher Intent finishes at once without
        // showing the dialog.
        shadowOf(again.get()).setIsTaskRoot(false);
        assertTrue(again.setup().get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        Intent click = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(UMessage.INTENT_EXTRA, "{\"msg_id\":\"m1\",\"extra\":{\"url\":\"https://portal.example/Notice/1\"}}");
        ActivityController<SplashActivity> push = Robolectric.buildActivity(SplashActivity.class, click);
        shadowOf(push.get()).setIsTaskRoot(false);
        assertFalse(push.setup().get().isFinishing());
        assertEquals("https://portal.example/Notice/1", AppGlobal.sTargetUrl);
    }

    @Test
    public void consentStartsCrashReportWithTheDeviceId() {
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
        Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        Context ctx = RuntimeEnvironment.getApplication();
        // The crash reporter's app id comes from the bugly_id string resource.
        assertEquals(ctx.getString(R.string.bugly_id), CrashReport.getAppID());
        String deviceId = DeviceHelper.getDeviceId(ctx);
        // The device id is 32 characters long, and the same value is handed to the crash reporter.
        assertEquals(32, deviceId.length());
        assertEquals(deviceId, CrashReport.getDeviceID(ctx));
    }

    @Test
    public void storedSmsSessionLogsInAgainSilently() throws Exception {
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
        assertEquals(MainActivity.class.getName(), smsLogin("13800000002").getComponent().getClassName());
        String aesData = UserRepository.getInstance().getUserModel().getAesData();
        // After restartSession the splash has to reach the main screen on its own, using only what
        // the earlier SMS login stored.
        restartSession();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        Intent next = waitForStarted(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the SMS code is used up: only type 3 with the stored aesData logs in, and the server hands out a new one
        assertNotEquals(aesData, UserRepository.getInstance().getUserModel().getAesData());
    }
}
