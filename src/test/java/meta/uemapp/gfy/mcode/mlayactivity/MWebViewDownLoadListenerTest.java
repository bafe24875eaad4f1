/*
 * Tests the WebView download listener, which saves a linked file into the public
 * Downloads/MetaPhoto folder, registers it with MediaStore and opens it through the app's
 * FileProvider. Setup clears the static permission map, installs MediaStoreStandIn, grants storage
 * permission and reads the listener from the opened page. Downloads complete off the test thread,
 * so opened() polls until a view activity has been started. The tests cover a fresh download, a
 * name taken from the link, an existing file that is either reopened or downloaded again, and a
 * denied storage permission.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import meta.mhelper.PermissionHelper;
import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.MediaStoreStandIn;
import meta.uemapp.gfy.WebTestSupport;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppGlobal;

public class MWebViewDownLoadListenerTest extends AppTestBase {

    /**
     * The last path segment, 101-form.docx, is the name the file gets when the link gives no
     * filename.
     */
    private static final String URL = "https://portal.example/upload/notice/101-form.docx";
    private static final byte[] CONTENT = "报名表：姓名、部门、联系电话".getBytes(StandardCharsets.UTF_8);

    private WebActivity activity;
    private DownloadListener listener;

    @Before
    public void openPage() throws Exception {
        setStatic(PermissionHelper.class, "_permissions", new HashMap<>());
        // Installed before the page opens, so the MediaStore inserts made by the listener are
        // recorded by the resolver shadow.
        MediaStoreStandIn.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = WebTestSupport.openWeb("https://portal.example/Notice/Detail.aspx?id=101", null, false);
        WebView web = WebTestSupport.layOf(activity).get_webView();
        listener = shadowOf(web).getDownloadListener();
    }

    @After
    public void dropState() throws Exception {
        setStatic(PermissionHelper.class, "_permissions", new HashMap<>());
    }

    /**
     * The location the tests expect for a default-named download:
     * Downloads/MetaPhoto/101-form.docx.
     */
    private static File saved() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MetaPhoto/101-form.docx");
    }

    /**
     * Polls with waitFor until any activity start is recorded, because the download finishes
     * asynchronously and only then opens the file.
     */
    private Intent opened() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void fileIsDownloadedIntoDownloadsAndOpened() throws Exception {
        // Starting the download shows a progress dialog, writes the bytes, inserts a MediaStore
        // row and then opens the file.
        listener.onDownloadStart(URL, "UA", "attachment", "application/msword", CONTENT.length);
        Intent open = opened();
        assertArrayEquals(CONTENT, Files.readAllBytes(saved().toPath()));
        // The row gives the display name and a relative path under Download, which places the file
        // in the same folder that saved() points to.
        ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("101-form.docx", row.getAsString(MediaStore.Downloads.DISPLAY_NAME));
        assertEquals("Download/MetaPhoto", row.getAsString(MediaStore.Downloads.RELATIVE_PATH));
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file is offered through the FileProvider authority as a content URI, with read
        // permission granted to the app that opens it.
        assertEquals("content://meta.uemapp.gfy.fileprovider/external/Download/MetaPhoto/101-form.docx", open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // progress closed

        // a name given by the link (filename=) is used, without characters a file name cannot hold
        listener.onDownloadStart(URL + "?filename=" + Uri.encode("报名 表.docx"), "UA", "attachment", "application/msword", CONTENT.length);
        // The filename parameter replaces the URL name. The space is dropped from it, and the
        // stored name appears URI-encoded in the data string.
        assertTrue(opened().getDataString().endsWith("/Download/MetaPhoto/" + Uri.encode("报名表.docx")));
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(saved().getParentFile(), "报名表.docx").toPath()));
    }

    @Test
    public void existingFileIsOpenedOrDownloadedAgain() throws Exception {
        // The app's public work directory resolves to the same Downloads/MetaPhoto folder, so a
        // file placed here counts as already downloaded.
        File existing = new File(AppGlobal.get_appPathPublicWork(), "101-form.docx");
        assertEquals(saved(), existing);
        Files.write(existing.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        // Because the file exists, the listener asks before doing anything and waits for the
        // answer.
        listener.onDownloadStart(URL, "UA", "attachment", "application/msword", CONTENT.length);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("文件已存在，是否重新下载？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button opens the existing file as it is. No MediaStore row is inserted and
        // nothing is fetched.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent open = opened();
        assertTrue(open.getDataString().endsWith("/Download/MetaPhoto/101-form.docx"));
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

        listener.onDownloadStart(URL, "UA", "attachment", "application/msword", CONTENT.length);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button downloads again, replacing the "old" bytes with the link's content.
        opened();
        assertArrayEquals(CONTENT, Files.readAllBytes(saved().toPath()));
    }

    @Test
    public void withoutStorageNothingIsDownloaded() throws Exception {
        // Revoking storage permission makes the listener request it and show a toast instead of
        // downloading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        listener.onDownloadStart(URL, "UA", "attachment", "application/msword", CONTENT.length);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        // Exactly the storage permission is requested, and no file or MediaStore row appears.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals("存储 未授权", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(saved().exists());
    }
}
