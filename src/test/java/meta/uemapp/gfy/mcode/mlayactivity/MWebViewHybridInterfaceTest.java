/*
 * Tests the JavaScript bridge object that the page sees as "frm" by calling its methods straight
 * from the test. Each test then checks either the value a method returns or the argument recorded
 * by callbackArg for the named page callback. Every test starts with openPage, and some first call
 * login, consent or grant from the base class. Work that a method posts or runs in the background
 * is drained with idle or idleFor on the main looper, or polled with waitFor. That includes pages
 * loaded in the WebView, intents started by the activity, files in the cache and data received by
 * the stub server.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.dialog.CouponNormalDialog;
import meta.uemapp.gfy.dialog.SignDialog;
import meta.uemapp.gfy.network.UserRepository;
import stubserver.StubServer;

/**
 * window.frm: test values, device/app info, exit and logout, web layers, cache, DES, app config, error report,
 * status bar, permission requests, welfare dialog.
 */
public class MWebViewHybridInterfaceTest extends BridgeTestBase {

    /**
     * Shows that string answers reach the page JSON-quoted while JSON object text is handed over
     * as it is.
     */
    @Test
    public void testEchoesArgumentBackToThePage() {
        openPage();
        // For plain text the callback receives "hello" with its quotes, so the page gets a string
        // literal.
        frm.test("hello");
        assertEquals("\"hello\"", callbackArg("test"));
        // For object text the callback receives {"a":1} without added quotes, so the page gets an
        // object rather than a string.
        frm.test("{\"a\":1}");
        assertEquals("{\"a\":1}", callbackArg("test"));
        // nothing in the program stores return values, so the page reads null
        assertNull(frm.getReturnValue(0));
    }

    /**
     * Before consent the UUID callback receives an empty argument with no quotes. The other
     * getters here answer with quoted strings.
     */
    @Test
    public void deviceAndAppInfoGoToThePageAndTheUuidWaitsForConsent() throws Exception {
        openPage();
        frm.getUUIDString2();
        assertEquals("", callbackArg("getUUIDString2"));
        consent();
        // A known Android ID is set after consent so that getAndroidId and getPhoneInfo2 can be
        // checked against an exact value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        frm.getUUIDString2();
        // Once consent is given, the UUID the page receives is Build.SERIAL in quotes.
        assertEquals("\"" + Build.SERIAL + "\"", callbackArg("getUUIDString2"));

        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        frm.getAppVersion2();
        assertEquals("\"" + version + "\"", callbackArg("getAppVersion2"));
        frm.getOSVersion2();
        assertEquals("\"" + Build.VERSION.RELEASE + "\"", callbackArg("getOSVersion2"));
        frm.getIMEI();
        // This empty IMEI still comes back quoted as "\"\"", unlike the unquoted empty UUID before
        // consent.
        assertEquals("\"\"", callbackArg("getIMEI"));
        frm.getAndroidId();
        assertEquals("\"a1b2c3d4e5f60718\"", callbackArg("getAndroidId"));
        frm.getDeviceId();
        // The device id is checked only for its form: 32 uppercase hex characters inside quotes.
        assertTrue(callbackArg("getDeviceId").matches("\"[0-9A-F]{32}\""));
        frm.getPhoneInfo2();
        // Phone info is one comma-joined string: app version, OS release, serial, an empty field,
        // brand, model and Android ID. The check uses startsWith, so any fields after the Android
        // ID are left unchecked.
        assertTrue(callbackArg("getPhoneInfo2").startsWith("\"" + version + "," + Build.VERSION.RELEASE + "," + Build.SERIAL + ",," + Build.BRAND + "," + Build.MODEL + ",a1b2c3d4e5f60718,"));
        frm.getAppName();
        assertEquals("\"" + activity.getString(R.string.app_name) + "\"", callbackArg("getAppName"));
        // The company code is the method's return value, not a callback argument.
        assertEquals(activity.getString(R.string.appCompanyCode), frm.getAppCompanyCode());
        frm.getDefaultPage();
        // The default page is reported as an absolute URL on the portal host.
        assertEquals("\"https://portal.example/Home/Index\"", callbackArg("getDefaultPage"));

        frm.getAppIcon();
        String icon = callbackArg("getAppIcon");
        assertTrue(icon.startsWith("\"data:image/png;base64,"));
        // The icon is a quoted data URL, so the slice starts after the prefix and stops one
        // character before the end to drop the closing quote.
        byte[] png = Base64.decode(icon.substring("\"data:image/png;base64,".length(), icon.length() - 1), Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The decoded PNG must be 96 by 96 pixels.
        assertEquals(96, bmp.getWidth());
        assertEquals(96, bmp.getHeight());
    }

    /**
     * exitApp and appLogout are tested on the same opened page, with the kill checked first.
     */
    @Test
    public void exitKillsTheProcessAndLogoutDropsTheSessionForTheLoginScreen() throws Exception {
        login();
        openPage();
        frm.exitApp();
        // ShadowProcess only records the kill, so the test JVM keeps running and the logout can
        // still be checked.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // This confirms that login() left a user model, so its removal below can be seen.
        assertNotNull(UserRepository.getInstance().getUserModel());
        frm.appLogout();
        // The login screen is only started once the main looper has run the posted work.
        idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default passed here is true, so the check also fails if the "auto" extra is missing
        // altogether.
        assertFalse(login.getBooleanExtra("auto", true));
        assertTrue(activity.isFinishing());
        assertNull(UserRepository.getInstance().getUserModel());
        assertNull(UserRepository.getInstance().getPhone());
    }

    @Test
    public void pageHistoryBackButtonKeyboardPageAndBrowser() {
        openPage();
        // Two history entries are pushed. The expected "pos" of 1 is the index of the second,
        // current entry.
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory("https://portal.example/workpage/list.html");
        frm.getWindowHistory();
        assertEquals("{\"pos\":1,\"urls\":[\"" + PAGE + "\",\"https://portal.example/workpage/list.html\"]}", callbackArg("getWindowHistory"));

        // A path relative to the site root is resolved against the portal host before it is
        // loaded.
        frm.backBtnAction("/workpage/detail.html?id=3");
        assertEquals("https://portal.example/workpage/detail.html?id=3", shadowOf(webView).getLastLoadedUrl());

        // The keyboard page opens as a new WebActivity. Its extras carry the resolved URL, the
        // data string and the keyboard flag.
        frm.openKeyboardActivity("/workpage/form.html", "a=1", true);
        Intent kb = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), kb.getComponent().getClassName());
        assertEquals("https://portal.example/workpage/form.html", kb.getStringExtra("url"));
        assertEquals("a=1", kb.getStringExtra("data"));
        assertTrue(kb.getBooleanExtra("keyBoardEnabled", false));

        // Both browser methods hand the URL to an ACTION_VIEW intent.
        frm.openBrowser("https://www.example.com/a");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.example.com/a"), view.getData());
        frm.openBrowser2("https://www.example.com/b");
        assertEquals(Uri.parse("https://www.example.com/b"), shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * Calls openLay ten times from whichever layer is on top and counts the layers in the content
     * view.
     */
    @Test
    public void openLayStacksAtMostTenLayersAndThenReusesTheSecond() {
        openPage();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // pageFrm is moved to each new layer's own bridge, so every openLay call comes from the
        // newest layer.
        MWebViewHybridInterface pageFrm = frm;
        for (int i = 1; i <= 10; i++) {
            // The gfsnewlay=true parameter is removed from the URL that is loaded. For example,
            // p3.html?gfsnewlay=true&id=3 loads as p3.html?id=3.
            pageFrm.openLay("https://portal.example/workpage/p" + i + ".html?gfsnewlay=true&id=" + i);
            // a reused layer shows its page 100 ms later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            // The newest layer is the last child of the content view. Its web view is found by id
            // inside that child.
            MWebView top = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.mlayview_webview);
            assertEquals("https://portal.example/workpage/p" + i + ".html?id=" + i, shadowOf(top).getLastLoadedUrl());
            pageFrm = (MWebViewHybridInterface) shadowOf(top).getJavascriptInterface("frm");
            // The home page plus i layers gives i + 1 children, up to 10 at i = 9. At i = 10 the
            // count stays at min(11, 10) = 10 because a layer is reused.
            assertEquals(Math.min(i + 1, 10), content.getChildCount());
        }
        // the tenth call reused the second layer: it is now on top, the first keeps the home page
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void cacheSizesAndRemoval() throws Exception {
        openPage();
        File cached = new File(activity.getCacheDir(), "page.dat");
        // A file of 1234 bytes makes the reported size an exact byte count, sent as an unquoted
        // number.
        Files.write(cached.toPath(), new byte[1234]);
        // homeUrl is stored first so the test can see that removeCache empties it.
        AppGlobal.set_sharePrivateData("homeUrl", "https://portal.example/Home/Index");
        frm.getCacheSize2();
        assertEquals("1234", callbackArg("getCacheSize2"));
        frm.removeCache();
        // The removal callbacks receive an empty argument.
        assertEquals("", callbackArg("removeCache"));
        assertFalse(cached.exists());
        assertTrue(shadowOf(webView).wasClearCacheCalled());
        assertEquals("", AppGlobal.get_sharePrivateData("homeUrl"));
        frm.removeCache2();
        assertEquals("", callbackArg("removeCache2"));

        // The web-file cache keeps files under a host-named folder, so this file is created inside
        // "portal.example".
        File webFile = new File(AppGlobal.get_appPathCacheWebFiles(), "portal.example/js/app.js");
        webFile.getParentFile().mkdirs();
        Files.write(webFile.toPath(), new byte[321]);
        frm.getCacheWebFilesSize();
        assertEquals("321", callbackArg("getCacheWebFilesSize"));
        frm.removeCacheWebFiles();
        assertEquals("", callbackArg("removeCacheWebFiles"));
        assertFalse(webFile.exists());
    }

    @Test
    public void desEncodeDecodeRoundTripAndBadInput() {
        openPage();
        // The text mixes digits with non-ASCII characters, so the round trip also covers the
        // character encoding.
        String text = "13800000001 张三";
        String enc = frm.encodeData(text);
        assertNotEquals(text, enc);
        assertEquals(text, frm.decodeData(enc));
        frm.encodeData2(text);
        // encodeData2 sends exactly the text that encodeData returned for the same input, quoted.
        // The same input therefore gives the same ciphertext.
        assertEquals("\"" + enc + "\"", callbackArg("encodeData2"));
        frm.decodeData2(enc);
        assertEquals("\"" + text + "\"", callbackArg("decodeData2"));

        // On text that isn't ciphertext, or on empty text, decodeData returns null, while
        // decodeData2 answers with an empty quoted string.
        assertNull(frm.decodeData("not DES data"));
        assertNull(frm.decodeData(""));
        frm.decodeData2("not DES data");
        assertEquals("\"\"", callbackArg("decodeData2"));
    }

    @Test
    public void setAppConfigTogglesTheLegalDomainCheck() throws Exception {
        openPage();
        // the server's app config switches the check on at start
        assertTrue(waitFor(AppConfig::get_enableCheckLegalDomain));
        // This host lies outside the portal domain, which lets the domain check be seen from
        // shouldInterceptRequest.
        WebResourceRequest foreign = request("https://tracker.other.example/t.js");

        frm.setAppConfig("{\"enableCheckLegalDomain\":0}");
        // The 0 in the input comes back as false in the JSON answer.
        assertFalse(JsonParser.parseString(callbackArg("setAppConfig")).getAsJsonObject().get("enableCheckLegalDomain").getAsBoolean());
        // With the check off, the client returns null, so the WebView loads the request itself.
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, foreign));

        frm.setAppConfig("{\"enableCheckLegalDomain\":1}");
        JsonObject answer = JsonParser.parseString(callbackArg("setAppConfig")).getAsJsonObject();
        assertTrue(answer.get("enableCheckLegalDomain").getAsBoolean());
        assertEquals("设置完成", answer.get("msg").getAsString());
        WebResourceResponse blocked = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, foreign);
        assertNotNull(blocked);
        // With the check on, the request is answered by a response that has no body instead of
        // being loaded.
        assertNull(blocked.getData());

        String before = lastJs();
        frm.setAppConfig("not json");
        // assertSame on the last script shows that bad JSON caused no new script to be sent to the
        // page.
        assertSame(before, lastJs());
    }

    @Test
    public void uploadErrorReachesTheBackend() throws Exception {
        openPage();
        frm.uploadError("{\"url\":\"api/x\",\"msg\":\"timeout\"}");
        // The upload runs in the background, so the test polls the stub server until a client log
        // has arrived.
        assertTrue(waitFor(() -> StubServer.data().getAsJsonArray("clientLogs").size() > 0));
        JsonObject log = JsonParser.parseString(StubServer.data().getAsJsonArray("clientLogs").get(0).getAsString()).getAsJsonObject();
        // The page's JSON arrives unchanged as the string value of the log's "data" field, not as
        // a nested object.
        assertEquals("{\"url\":\"api/x\",\"msg\":\"timeout\"}", log.get("data").getAsString());
    }

    @Test
    public void statusBarAndKeyboardSetters() {
        openPage();
        frm.setFullScreenAndStatusBarColor("{\"fullScreen\":false,\"color\":\"#ff0000\",\"darkFont\":false}");
        idle();
        // The color "#ff0000" is parsed to Color.RED.
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        frm.setFullScreenAndStatusBarColor("{\"fullScreen\":true}");
        idle();
        // Full screen makes the status bar transparent whatever color was set before.
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        // the framework's status bar is 24 dp high
        frm.setStatusBarHeight();
        // The height is given in dp as an unquoted number.
        assertEquals("24", callbackArg("setStatusBarHeight"));

        // Only the adjust bits of softInputMode are compared. The first assertion checks that
        // resizing was not already on.
        int adjust = WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        assertNotEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, activity.getWindow().getAttributes().softInputMode & adjust);
        frm.setKeyBoardEnabled(true);
        idle();
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, activity.getWindow().getAttributes().softInputMode & adjust);
    }

    @Test
    public void permissionRequestAnswersOneWhenAllGrantedElseZero() {
        openPage();
        // The comma-separated names map, in order, to CAMERA and RECORD_AUDIO, and are asked for
        // with request code 1.
        frm.permissionRequest("相机,麦克风");
        idle();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // If even one of the two is denied, the page receives "0".
        activity.onRequestPermissionsResult(1, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("0", callbackArg("permissionRequest"));

        frm.permissionRequest("相机,麦克风");
        idle();
        asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(1, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("1", callbackArg("permissionRequest"));

        // already granted: answered at once, nothing asked
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        frm.permissionRequest("存储");
        assertEquals("1", callbackArg("permissionRequest"));
        // The requested-permission array is the very array from the previous request, so no new
        // request was made.
        assertSame(asked.requestedPermissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // cancelled: the result arrays come back empty
        frm.permissionRequest("相机,麦克风");
        idle();
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("0", callbackArg("permissionRequest"));
    }

    /**
     * Uses a real login and opens the coupon dialog from the JSON the page sends.
     */
    @Test
    public void welfareDialogFromThePageLeadsToTheSignatureTheCompanyAsksFor() throws Exception {
        login();
        openPage();
        // PopInfomation is a template. Its {$realname} is filled from ExInfo.UserName, as the
        // title check below shows.
        frm.showWelfareDialog("{\"list\":{\"WelfareMedalId\":\"\",\"WelfareApplyId\":\"WA2001\",\"CouponTypeId\":3,\"Parvalue\":100.0,"
                + "\"BeginDate\":\"2024-01-01T00:00:00\",\"ExpiredDate\":\"2099-12-31T23:59:59\",\"CouponTips\":\"全场通用\"},"
                + "\"PopInfomation\":\"{$realname}，节日快乐！\",\"FontColor\":\"FC5E44\",\"ExInfo\":{\"UserName\":\"张三\"}}");
        idle();
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(coupon instanceof CouponNormalDialog);
        assertEquals("张三，节日快乐！", ((TextView) coupon.findViewById(R.id.pop_title)).getText().toString());
        // Clicking the get button leads to the signature dialog after background work, so the test
        // polls for it with waitFor.
        coupon.findViewById(R.id.get_btn).performClick();
        // company C001 receives welfare only with a signature
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignDialog));
    }

    /**
     * Builds a sub-resource GET request for the given URL with no headers, enough to call
     * shouldInterceptRequest directly.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
