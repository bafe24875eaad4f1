/*
 * Robolectric tests for the web view hosted by a WebActivity page: its long-press context menu and
 * the Alipay result path back to the page's JavaScript. Each test opens the same notice page
 * through WebTestSupport, takes its MLayview and casts the view to MWebView. PermissionHelper's
 * static _permissions map is reset before and after each test so permissions from one test don't
 * reach the next. Long presses are faked by giving the shadow web view a hit-test result. Payment
 * results go in through AiApi.aiPay or through a message posted to the view's handler, and the
 * main looper is idled before the last evaluated script is read.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.webkit.WebView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import meta.mhelper.PermissionHelper;
import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.MediaStoreStandIn;
import meta.uemapp.gfy.WebTestSupport;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.aipay.AiApi;

public class MWebViewTest extends AppTestBase {

    private WebActivity activity;
    private MLayview lay;
    private MWebView web;

    @Before
    public void openPage() throws Exception {
        setStatic(PermissionHelper.class, "_permissions", new HashMap<>());
        activity = WebTestSupport.openWeb("https://portal.example/Notice/Detail.aspx?id=101", null, false);
        lay = WebTestSupport.layOf(activity);
        web = (MWebView) lay.get_webView();
    }

    @After
    public void dropState() throws Exception {
        setStatic(PermissionHelper.class, "_permissions", new HashMap<>());
    }

    /**
     * Each call builds a fresh menu, so its items reflect only the hit-test type and extra set
     * here, which the view then sees as its getHitTestResult.
     */
    private ContextMenuBuilder longPress(int type, String extra) {
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        web.createContextMenu(menu);
        return menu;
    }

    @Test
    public void longPressOnAnImageSavesItToTheAlbum() throws Exception {
        MediaStoreStandIn.install();
        // Write permission is granted before the tap so the save path does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContextMenuBuilder menu = longPress(WebView.HitTestResult.IMAGE_TYPE, "https://portal.example/upload/notice/101.png");
        // Item id 1 is the save entry the menu offers for an image hit.
        MenuItem save = menu.findItem(1);
        assertEquals("点击保存", save.getTitle());
        menu.performItemAction(save, 0);
        // The file name is the last path segment of the image URL, 101.png, placed under
        // Pictures/MetaPhoto.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MetaPhoto/101.png");
        // Saving finishes off the test thread, so the test polls for the success toast before it
        // reads the file.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must match this fixed PNG byte for byte.
        assertArrayEquals(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGN4ZmOEFTEMLQkAY7dVAS0xiwoAAAAASUVORK5CYII="),
                Files.readAllBytes(saved.toPath()));

        // A link hit rather than an image gets no menu items at all.
        assertEquals(0, longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://portal.example/a.aspx").size());
        // An image hit with a null URL still offers item 1, but choosing it only shows the
        // missing-path toast.
        ContextMenuBuilder noUrl = longPress(WebView.HitTestResult.IMAGE_TYPE, null);
        noUrl.performItemAction(noUrl.findItem(1), 0);
        assertEquals("未取到文件路径", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayResultIsReportedToThePage() {
        // This call ends in AI_PAY_ERROR with an empty resultInfo, which is passed to the aiPay2
        // callback named by the last argument.
        AiApi.aiPay(lay, "P100", 12.5, "order", "aiPay2");
        // Idling runs the posted handler work that evaluates the script and shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        // The script checks window.frm, the named object and its callback in turn, so a page
        // without that callback gets no error.
        assertEquals("if(window.frm && window.frm.aiPay2 && window.frm.aiPay2.callback) window.frm.aiPay2.callback({\"result\":\"AI_PAY_ERROR\",\"resultInfo\":\"\"});",
                shadowOf(web).getLastEvaluatedJavascript());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // what the SDK answers for a paid order
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"trade_no\":\"T1\"}");
        paid.put("hybirdName", "aiPay");
        // The map goes to the view's handler under HANDLER_AIPAY_FLAG. resultStatus 9000 becomes
        // AI_PAY_SUCCESS, hybirdName aiPay selects window.frm.aiPay, and result is embedded as a
        // string, so its quotes come out escaped inside resultInfo.
        Message.obtain(web.getHandler(), MWebView.HandlerMessageCode.HANDLER_AIPAY_FLAG, paid).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().endsWith("window.frm.aiPay.callback({\"result\":\"AI_PAY_SUCCESS\",\"resultInfo\":\"{\\\"trade_no\\\":\\\"T1\\\"}\"});"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
