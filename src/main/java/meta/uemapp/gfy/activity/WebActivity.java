/*
 * Hosts a single web page in an MLayview. The start overloads all feed the four-argument version.
 * That version ignores empty URLs and lets RouteUtil.checkPath claim the URL path first; otherwise
 * it launches this activity with url, data and keyBoardEnabled extras. onCreate repeats the route
 * check, then loads the page by plain URL or as a posted form. Bar styling reads the keyboard
 * extra, both at start and when a page restyles through setStatusBar. Back presses are handed to
 * page JavaScript, and activity and permission results are sent to handlers that write back into
 * the current web view.
 */
package meta.uemapp.gfy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

import meta.mhelper.StringHelper;
import meta.uemapp.gfy.MainActivity_OnActivityResult;
import meta.uemapp.gfy.appcode.ApiAliyunVideo;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.appcode.AtivityResultCode;
import meta.uemapp.gfy.mcode.mlayactivity.MLayview;
import meta.uemapp.gfy.mcode.mlayactivity.MWebView;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;
import meta.uemapp.gfy.util.RouteUtil;

public class WebActivity extends BaseActivity {

    /**
     * Null when onCreate finished early after a route match, hence the null checks in onDestroy
     * and onKeyDown.
     */
    private MLayview mMLayview;

    /**
     * Starts without post data and without keyboard adjustment.
     */
    public static void start(Context context, String url) {
        start(context, url, null);
    }

    public static void start(Context context, String url, String data) {
        start(context, url, data, false);
    }

    /**
     * An empty URL does nothing. When RouteUtil.checkPath returns true it has handled the path
     * itself and no web page is opened.
     */
    public static void start(Context context, String url, String data, boolean keyBoardEnabled) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        boolean isProcessed = RouteUtil.checkPath(path, url);
        if (isProcessed) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", data);
        intent.putExtra("keyBoardEnabled", keyBoardEnabled);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String data = getIntent().getStringExtra("data");
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // Repeating the check covers intents that reach this activity without going through
        // start().
        boolean isProcessed = RouteUtil.checkPath(path, url);
        if (isProcessed) {
            finish();
            return;
        }
        mMLayview = new MLayview();
        mMLayview.create(this);
        mMLayview.set_isDisplayAnimation(true);
        if (url == null) {
            return;
        }
        // Empty data loads the URL directly. Non-empty data, for example start(ctx, url, "a=1"),
        // is submitted to the URL as a form post.
        if (TextUtils.isEmpty(data)) {
            mMLayview.show(url);
        } else {
            mMLayview.showPostForm(url, data);
        }
    }

    /**
     * Gives white status and navigation bars with dark icons. keyboardEnable is added only when
     * the launch extra asks for it.
     */
    @Override
    protected void initStatusBar() {
        Intent intent = getIntent();
        boolean keyBoardEnabled = false;
        if (intent != null) {
            keyBoardEnabled = intent.getBooleanExtra("keyBoardEnabled", false);
        }
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(android.R.color.white)
                .navigationBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true);
        if (keyBoardEnabled) {
            immersionBar.keyboardEnable(true);
        }
        immersionBar.init();
    }

    @Override
    public void setStatusBar(boolean isFullTransparent, String backgroundColor, boolean isDarkFont) {
        Intent intent = getIntent();
        boolean keyBoardEnabled = false;
        if (intent != null) {
            keyBoardEnabled = intent.getBooleanExtra("keyBoardEnabled", false);
        }
        Log.i("BaseActivity", isFullTransparent + "-----" + backgroundColor + "---isDarkFont:" + isDarkFont);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(isDarkFont)
                .fitsSystemWindows(!isFullTransparent);
        if (isFullTransparent) {
            //设置全透明
            immersionBar.transparentStatusBar();
        } else {
            //有背景色的状态栏
            try {
                immersionBar.statusBarColor(backgroundColor);
            } catch (Exception e) {
                immersionBar.statusBarColor(android.R.color.white);
            }
        }
        // The keyboard extra is read again so that page-driven restyling keeps the same keyboard
        // behaviour that initStatusBar set.
        if (keyBoardEnabled) {
            immersionBar.keyboardEnable(true);
        }
        immersionBar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view when the activity is destroyed.
        if (mMLayview != null) {
            mMLayview.onWebDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so it never reaches super and never finishes the
        // activity directly. In fullscreen it is ignored. Otherwise the page's jmcm.page.goBack
        // hook runs if defined, else browser history goes back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            //全屏时拦截返回键
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                return true;
            }
            if (mMLayview != null && mMLayview.getCurrentLay() != null) {
                // Cast to MWebView for its evaluateJs method.
                MWebView webView = (MWebView) mMLayview.getCurrentLay().get_webView();
                String js = "if(window.jmcm!=null && window.jmcm.page!=null && window.jmcm.page.goBack!=null)"
                        + "            window.jmcm.page.goBack();"
                        + "        else"
                        + "            window.history.back();";
                webView.evaluateJs(js);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each known request code is passed, with this activity, to the matching shared handler.
        // The video-record case instead passes the current web view straight to ApiAliyunVideo.
        switch (requestCode) {
            case AtivityResultCode.WEBVIEW_OPEN_CAMERA:
                // 接收录相回传值
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_CAMERA(this, resultCode, intent);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_CAMERACROP:
                // 接收拍照后裁剪
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_CAMERACROP(this, resultCode, intent);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_ALBUM:
                // 取相册图片
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_ALBUM(this, resultCode, intent);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_ALBUMCROP:
                // 裁剪相册图片
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_ALBUMCROP(this, resultCode, intent);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_AUDIO:
                // 取录音
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_AUDIO(this, resultCode, intent);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_SCAN:
                // 扫码
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_SCAN(this, resultCode, intent);
                break;
            case AtivityResultCode.WEBVIEW_CROP_PHOTO:
                //裁剪图片
                MainActivity_OnActivityResult.handle_WEBVIEW_CROP_PHOTO(this, resultCode, intent);
                break;
            case AtivityResultCode.WEBVIEW_FILE_CHOOSER_1:
                MainActivity_OnActivityResult.handle_WEBVIEW_FILE_CHOOSER_1(this, resultCode, intent);
                break;
            case AtivityResultCode.WEBVIEW_FILE_CHOOSER_2:
                MainActivity_OnActivityResult.handle_WEBVIEW_FILE_CHOOSER_2(this, resultCode, intent);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_ALBUM_MUL:
                //多图片上传
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_ALBUM_MUL(this, resultCode, intent);
                break;
            case AtivityResultCode.WEBVIEW_VIDEO_RECORD_ALI:
                //阿里云视频录制
                ApiAliyunVideo.handle_WEBVIEW_VIDEO_RECORD_ALI(
                        mMLayview.getCurrentLay().get_webView(),
                        resultCode,
                        intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 1 is handled; results for any other code are ignored.
            case 1:
                boolean isAllGranted = false;
                // Arguments stored under a key formatted as "MainActivity_" followed by the
                // WEBVIEW_REQ_PERMISSION code. With no stored entry, the page receives no
                // callback.
                HashMap<String, Object> actar = AppGlobal.get_activityResultArg(
                        String.format("%s_%s", "MainActivity", AtivityResultCode.WEBVIEW_REQ_PERMISSION));
                if (actar == null) {
                    return;
                }
                String hybirdName = actar.get("hybirdName").toString();
                WebView webView = (WebView) actar.get("webview");
                // If request is cancelled, the result arrays are empty.
                if (!StringHelper.isNullOrEnpty(hybirdName)) {
                    int count = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // permission was granted
                            count++;
                        }
                    }
                    // The page callback gets 1 when the granted count is not zero and equals the
                    // requested count (2 of 2, for example) and 0 otherwise (1 of 2, or cancelled).
                    isAllGranted = grantResults.length > 0 && count == permissions.length;
                    String js = MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName,
                            isAllGranted ? 1 : 0);
                    // The callback script goes to the web view saved with the request, not
                    // necessarily the current page.
                    MWebViewHybridInterface.sendMessage_EvaluateJs(webView, js);
                }
                break;
            default:
                break;
        }
    }

}
