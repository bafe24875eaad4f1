/*
 * Follows the scan button through the permission explanation dialog. Refusing closes it without
 * any system request. Agreeing asks for camera and storage in that order. When both are then
 * denied, the dialog returns without its title, and its agree button opens the app's details
 * settings for a result. shown() looks through all dialogs for the newest PermissionSettingDialog,
 * because the service tab may show its own pop-ups as well.
 */
package meta.uemapp.gfy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;

public class PermissionSettingDialogTest extends SessionTestBase {


    /** The last permission dialog shown (the service tab may also show its message pop-ups). */
    private static PermissionSettingDialog shown() {
        // Idling first lets a dialog posted to the main looper be shown before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionSettingDialog last = null;
        // The loop keeps overwriting last, so the final PermissionSettingDialog in the list is
        // returned, or null if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PermissionSettingDialog) last = (PermissionSettingDialog) d;
        }
        return last;
    }

    /**
     * The view with this id must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void scanExplainsCameraAndStorageBeforeAsking() throws Exception {
        MainActivity home = SignedIn.main();
        SignedIn.serviceTab(home);

        home.findViewById(R.id.scan).performClick();
        PermissionSettingDialog dialog = shown();
        assertEquals(home.getString(R.string.app_name) + "需要获取以下权限", text(dialog, R.id.permission_title));
        assertEquals(home.getString(R.string.camera_tip), text(dialog, R.id.permission_content));
        assertEquals("同意", text(dialog, R.id.agree));
        assertEquals("不同意", text(dialog, R.id.not_agree));
        // getPermissionsToRequest is the list the dialog will pass on when the user agrees, and
        // the order is part of the check.
        List<String> asked = dialog.getPermissionsToRequest();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), asked);

        // Refusing must close the dialog with nothing requested; the second scan tap below shows
        // the refusal is not remembered.
        dialog.findViewById(R.id.not_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        home.findViewById(R.id.scan).performClick();
        // shown() returns the newly shown instance, which is typed as Dialog here since only its
        // views are used.
        Dialog again = shown();
        again.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

        // refused for good: the dialog now sends to the app's settings, without the title
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog settings = shown();
        assertEquals(home.getString(R.string.never_ask_tip), text(settings, R.id.permission_content));
        // In the settings form the title view is GONE, so it takes no space rather than only being
        // invisible.
        assertEquals(View.GONE, settings.findViewById(R.id.permission_title).getVisibility());
        settings.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings page is started for a result, so it is read from the for-result queue, not
        // from getNextStartedActivity.
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
    }
}
