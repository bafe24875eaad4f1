/*
 * Drives the update dialog that the splash screen shows once the stub server reports version
 * 1.1.0. The first test checks the complete download at InstallUtil.sApkPath, with its path saved
 * in the "download" preferences. It then checks that the unknown-sources settings page is
 * requested, and that after permission is granted an install intent goes out through the app's
 * file provider. The second test serves a file the app rejects by size and expects a toast, the
 * dialog closed, the file gone and LoginActivity started.
 */
package meta.uemapp.gfy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.activity.SplashActivity;
import meta.uemapp.gfy.appcode.AppUpdateTest;
import meta.uemapp.gfy.util.InstallUtil;
import stubserver.StubServer;

public class OldUpdateDialogTest extends AppTestBase {

    @Test
    public void updateDownloadsTheApkAndInstallsItOnceAllowed() throws Exception {
        // A served version of 1.1.0 makes the splash offer an update; startUntilUpdateDialog hands
        // back the splash once that dialog is up.
        StubServer.data().getAsJsonObject("appUpdate").addProperty("version", "1.1.0");
        SplashActivity splash = AppUpdateTest.startUntilUpdateDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update).performClick();
        // no permission to install unknown apps yet: the settings page is opened for it
        Intent settings = waitForStarted(splash);
        assertNotNull(settings);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        File apk = new File(InstallUtil.sApkPath);
        File served = new File(System.getProperty("stubserver.dir"), StubServer.data().get("apkFile").getAsString());
        // Equal lengths show that the download completed; only the size is compared, not the
        // bytes.
        assertEquals(served.length(), apk.length());
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(apk.getPath(), ctx.getSharedPreferences("download", Context.MODE_PRIVATE).getString("path", null));
        // the user allows it and comes back: the system installer gets the file
        shadowOf(ctx.getPackageManager()).setCanRequestPackageInstalls(true);
        // receiveResult delivers the settings page's result to the splash as onActivityResult
        // would, and that leads to the install intent read next.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI's authority is the package name plus ".fileprovider", so the apk is handed
        // to the installer as a content URI from the app's own provider.
        assertEquals(ctx.getPackageName() + ".fileprovider", install.getData().getAuthority());
    }

    @Test
    public void tooSmallApkStopsTheUpdateAndGoesOnToLogin() throws Exception {
        StubServer.data().getAsJsonObject("appUpdate").addProperty("version", "1.1.0");
        // Serving another file under apkFile makes the download fail the app's size check.
        StubServer.data().addProperty("apkFile", "hosts");
        SplashActivity splash = AppUpdateTest.startUntilUpdateDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update).performClick();
        Intent next = waitForStarted(splash);
        assertNotNull(next);
        // Login starts in place of an install, and the checks below require the size toast, the
        // closed dialog and the deleted file together.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("apk大小异常, 停止更新", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertFalse(new File(InstallUtil.sApkPath).exists());
    }
}
