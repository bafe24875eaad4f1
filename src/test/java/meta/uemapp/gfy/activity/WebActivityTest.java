/*
 * Tests the in-app browser screen on Robolectric's WebView shadow. It covers GET and POST page
 * loads, sending URLs that belong to native tabs back to the main screen, the keyboard resize
 * mode, the back key handing navigation to the page's script, and results returned to the page
 * from the file chooser and from a permission request. Two nested shadows fill gaps: one records
 * postUrl arguments and the other supplies parseResult. Screens open through
 * WebTestSupport.openWeb, which takes the URL, an optional POST body and the keyboard flag; layOf
 * reaches the screen's WebView.
 */
package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

import meta.mhelper.HashMapBulider;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.WebTestSupport;
import meta.uemapp.gfy.appcode.AppGlobal;

public class WebActivityTest extends SessionTestBase {

    /** ShadowWebView that also keeps what postUrl was given (the real one hands it to the engine). */
    @Implements(WebView.class)
    public static class PostShadow extends ShadowWebView {
        /**
         * Last URL and body passed to postUrl; both stay null while pages load by GET.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** The platform's parseResult (here the web engine's statics are missing): the picked URI, none when cancelled. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class FileChooserParamsShadow {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            return uri == null ? null : new Uri[]{uri};
        }
    }


    @Test
    @Config(shadows = PostShadow.class)
    public void pageLoadsByGetOrAsAPostedForm() throws Exception {
        WebActivity get = WebTestSupport.openWeb("https://portal.example/News/List.aspx", null, false);
        WebView web = WebTestSupport.layOf(get).get_webView();
        // With no POST body the page goes through loadUrl, which is what getLastLoadedUrl reports.
        assertEquals("https://portal.example/News/List.aspx", shadowOf(web).getLastLoadedUrl());

        WebActivity post = WebTestSupport.openWeb("https://app.shop.example/Cake/Login.aspx", "LoginInfo=%7B%22u%22%3A1%7D", false);
        PostShadow shadow = Shadow.extract(WebTestSupport.layOf(post).get_webView());
        assertNull(shadow.getLastLoadedUrl());
        assertEquals("https://app.shop.example/Cake/Login.aspx", shadow.postedUrl);
        // The body is sent as its UTF-8 bytes unchanged, so its percent-encoding reaches postUrl
        // exactly as written.
        assertArrayEquals("LoginInfo=%7B%22u%22%3A1%7D".getBytes(StandardCharsets.UTF_8), shadow.postedData);
    }

    @Test
    public void routedPathGoesBackToTheNativeTab() throws Exception {
        MainActivity home = SignedIn.main();
        TabLayout tabs = home.findViewById(R.id.tab);
        while (shadowOf(home).getNextStartedActivity() != null) ;

        // The service URL maps to native tab 1: no web screen is started and that tab is selected
        // instead, even with a query string on the URL.
        WebActivity.start(home, "https://portal.example/Service/Index.aspx?from=push");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(1, tabs.getSelectedTabPosition());

        // a link in a web page to a native tab's page: back to the tab, the web screen closes
        WebActivity page = WebTestSupport.openWeb("https://portal.example/News/List.aspx", null, false);
        WebView view = WebTestSupport.layOf(page).get_webView();
        // Returning true means the WebView does not load the link itself; the screen closes and
        // the main screen switches to tab 2.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://portal.example/Notice/NoticeList.aspx"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(2, tabs.getSelectedTabPosition());

        // The last argument travels in the started Intent as the keyBoardEnabled extra.
        WebActivity.start(home, "https://portal.example/News/List.aspx", null, true);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/News/List.aspx", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("keyBoardEnabled", false));
    }

    @Test
    public void keyboardModeResizesForTheKeyboard() {
        WebActivity plain = WebTestSupport.openWeb("https://portal.example/News/List.aspx", null, false);
        WebActivity keyboard = WebTestSupport.openWeb("https://portal.example/Service/Keyboard.aspx", null, true);
        // Only the adjust bits of softInputMode are compared, because the field also carries state
        // bits.
        int mask = WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, keyboard.getWindow().getAttributes().softInputMode & mask);
        assertNotEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, plain.getWindow().getAttributes().softInputMode & mask);
    }

    @Test
    public void backKeyGoesToThePageAndNeverClosesTheScreen() throws Exception {
        WebActivity activity = WebTestSupport.openWeb("https://portal.example/News/List.aspx", null, false);
        WebView web = WebTestSupport.layOf(activity).get_webView();
        // Back is consumed: the page's goBack script runs and the screen stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.jmcm.page.goBack();"));
        assertFalse(activity.isFinishing());

        // A marker script is evaluated first, so the next back press can be shown to add no
        // script.
        web.evaluateJavascript("marker", null);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // In full-screen mode back is still consumed but no page script runs, so the marker
        // remains the last evaluated script.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("marker", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    @Config(shadows = FileChooserParamsShadow.class)
    public void resultsGoBackToThePage() throws Exception {
        WebActivity activity = WebTestSupport.openWeb("https://portal.example/Service/Upload.aspx", null, false);
        WebView web = WebTestSupport.layOf(activity).get_webView();
        // the page's file input: the chooser's picks reach the page's callback
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, params));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // MODE_OPEN_MULTIPLE turns into EXTRA_ALLOW_MULTIPLE on the Intent the screen starts for a
        // result.
        assertTrue(chooser.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        data.setClipData(clip);
        // The two picks arrive only as ClipData items, and the Intent has no data URI, so the
        // shadow's parseResult alone would give null. Both URIs reach the callback in order, so
        // they must come from the clip items.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, data);
        assertArrayEquals(new Uri[]{Uri.parse("content://media/1"), Uri.parse("content://media/2")}, picked[0]);

        // the page's permission request (bridge permissionRequest stores its page under MainActivity_21120)
        AppGlobal.set_activityResultArg("MainActivity_21120", new HashMapBulider<String, Object>()
                .add("hybirdName", "permissionRequest").add("webview", web).get_value());
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // One denied permission is enough to answer 0 to the page; the next call, with all
        // permissions granted, answers 1.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().endsWith("window.frm.permissionRequest.callback(0);"));
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().endsWith("window.frm.permissionRequest.callback(1);"));
        // a cancelled request comes back with empty arrays
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().endsWith("window.frm.permissionRequest.callback(0);"));
    }
}
