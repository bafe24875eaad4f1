/*
 * Drives the update check that runs at app start by editing the served appUpdate object before
 * SplashActivity is built. One test serves a newer version and expects an OldUpdateDialog whose
 * "not now" button leads on to LoginActivity. The other also serves a minimum version above the
 * installed one. It expects a dialog that has no skip button and cannot be cancelled, and it
 * expects no activity to start afterwards.
 */
package meta.uemapp.gfy.appcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.activity.SplashActivity;
import meta.uemapp.gfy.dialog.OldUpdateDialog;
import stubserver.StubServer;

public class AppUpdateTest extends AppTestBase {

    /**
     * Returns the served object itself, so properties added to it change what the next update
     * check receives.
     */
    static JsonObject servedUpdate() {
        return StubServer.data().getAsJsonObject("appUpdate");
    }

    /** Starts the app with consent given and waits until it shows the update dialog (ShadowDialog.getLatestDialog()). */
    public static SplashActivity startUntilUpdateDialog() throws InterruptedException {
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The wait's result is not asserted here; each caller checks the dialog type on its own.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OldUpdateDialog);
        return splash;
    }

    @Test
    public void newerVersionOffersAnUpdateThatCanBeSkipped() throws Exception {
        servedUpdate().addProperty("version", "1.1.0");
        SplashActivity splash = startUntilUpdateDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OldUpdateDialog);
        // The label shows the served version with a "v" prefix, so a served "1.1.0" is displayed
        // as "v1.1.0".
        assertEquals("v1.1.0", ((TextView) dialog.findViewById(R.id.version)).getText().toString());
        View notNow = dialog.findViewById(R.id.not_update);
        assertEquals(View.VISIBLE, notNow.getVisibility());
        notNow.performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void forcedVersionCannotBeSkipped() throws Exception {
        servedUpdate().addProperty("version", "1.2.0");
        servedUpdate().addProperty("forceUpdateVersion", "1.1.0"); // installed 1.0.0 is below the minimum
        SplashActivity splash = startUntilUpdateDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OldUpdateDialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.not_update).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("当前版本过低，请更新后使用", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // no way on to login (it would start 1 s after the check)
        Thread.sleep(1000);
        // The sleep covers real time spent off the main thread. Idling the main looper for 3 s
        // then runs any delayed task posted to it, so a null next-started activity means no
        // navigation was scheduled at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
