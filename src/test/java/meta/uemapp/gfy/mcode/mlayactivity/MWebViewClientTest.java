/*
 * Tests the WebViewClient of the web screen: how clicked URLs are routed, the per-page cache mode,
 * closing the screen, handing the login token to the page, the scripts run on page start and
 * finish, request interception, and load or SSL errors. Each test opens a fresh WebActivity
 * through open(), then calls the installed client directly, reading the outcome from the WebView
 * and activity shadows. click() returns the client's override decision, where true means the app
 * handled the URL and false means the WebView loads it. Tests that need a session sign in first
 * through SignedIn.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import meta.mhelper.FileHelper;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.WebTestSupport;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.network.UserRepository;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MWebViewClientTest extends SessionTestBase {

    private WebActivity activity;
    private MWebView web;

    @Before
    public void openPage() throws Exception {
        // Waits for the remote configuration before every test; the cache test relies on its
        // noCachePages entry.
        WebTestSupport.awaitRemoteConfig();
    }


    /**
     * Each call starts a new activity and replaces both fields, so a test can reopen the page
     * after an earlier activity has finished.
     */
    private MWebView open(String url) throws Exception {
        activity = WebTestSupport.openWeb(url, null, false);
        web = (MWebView) WebTestSupport.layOf(activity).get_webView();
        return web;
    }

    private WebViewClient client() {
        return shadowOf(web).getWebViewClient();
    }

    /**
     * Calls the String overload of shouldOverrideUrlLoading, which is the one these tests check.
     */
    private boolean click(String url) {
        return client().shouldOverrideUrlLoading(web, url);
    }

    /**
     * A sub-resource request (isForMainFrame is false) with no headers; only the method and the
     * URL vary between calls.
     */
    private static WebResourceRequest request(String method, String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void schemesAreHandledByKind() throws Exception {
        open("https://portal.example/News/List.aspx");
        // The app scheme's clearcache command is consumed and clears the WebView cache.
        assertTrue(click("gfsp://clearcache"));
        assertTrue(shadowOf(web).wasClearCacheCalled());

        // tel links start an ACTION_VIEW activity that carries the URL unchanged as its data.
        assertTrue(click("tel://10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel://10086", dial.getDataString());

        // ftp is consumed as well, but nothing is started for it.
        assertTrue(click("ftp://files.example/a.txt"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An ordinary link on the same host is left to the WebView, and the screen stays open.
        assertFalse(click("https://portal.example/News/Detail.aspx?id=3"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cacheIsOffForFlaggedAndConfiguredPages() throws Exception {
        open("https://portal.example/News/List.aspx");
        // The cache mode is set on every click, not kept. A link flagged appcache=no gets
        // LOAD_NO_CACHE, and the next plain link returns to LOAD_CACHE_ELSE_NETWORK.
        assertFalse(click("https://portal.example/News/Detail.aspx?id=3"));
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
        assertFalse(click("https://portal.example/News/Detail.aspx?id=3&appcache=no"));
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
        assertFalse(click("https://portal.example/News/Detail.aspx?id=4"));
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
        // noCachePages of the config: /MyCenter2/
        assertFalse(click("https://portal.example/MyCenter2/Index"));
        // A path matching the configured noCachePages entry turns caching off even though the URL
        // carries no flag.
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
    }

    @Test
    public void goBackOnTheOnlyPageAndHomeUrlCloseTheWebScreen() throws Exception {
        open("https://portal.example/News/List.aspx");
        // Going back one step when there is no history finishes the activity instead of
        // navigating.
        assertTrue(click("gfsp://goback/-1"));
        assertTrue(activity.isFinishing());

        open("https://portal.example/News/List.aspx");
        // A click on the site's home page also closes the web screen rather than loading it
        // inside.
        assertTrue(click("https://portal.example/default.aspx"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void authLoginPageHandsTheTokenToALegalReturnUrl() throws Exception {
        SignedIn.login(SignedIn.USER, SignedIn.PWD);
        String token = null;
        // Reads the Auth_UemBoc cookie that the login stored in the shared cookie jar; this value
        // is what the page is expected to receive.
        for (Cookie c : UserRepository.getInstance().mCookieJar.loadForRequest(HttpUrl.parse("https://portal.example/"))) {
            if ("Auth_UemBoc".equals(c.name())) token = c.value();
        }
        assertNotNull(token);
        open("https://portal.example/News/List.aspx");
        String returnUrl = "https://portal.example/MyCenter2/Order?s=1";
        // The ReturnUrl is URI-encoded, as the page would send it. The client decodes it and
        // checks it before loading it.
        assertTrue(click("https://portal.example/Authentication/AuthLogin.aspx?ReturnUrl=" + Uri.encode(returnUrl)));
        // The return URL already has a query (s=1), so the token is appended with "&" rather than
        // "?". No login activity is started, because the session is handed over directly.
        assertEquals(returnUrl + "&token=" + token, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // not a hand-off page: the native login opens (auto login asked by the page)
        assertTrue(click("https://portal.example/Authentication/AuthLogin.aspx?auto=true&ReturnUrl=" + Uri.encode("https://portal.example/News/List.aspx")));
        // The auto=true flag from the page is forwarded to LoginActivity as the boolean extra
        // "auto".
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("auto", false));
        // the page's own login (lr) is left to the page
        assertFalse(click("https://portal.example/Authentication/AuthLogin.aspx?lr=1&ReturnUrl=x"));
    }

    @Test
    public void authLoginWithoutSessionOpensTheLoginScreen() throws Exception {
        open("https://portal.example/News/List.aspx");
        // Without a session, the same hand-off URL opens the native login instead of loading the
        // return URL.
        assertTrue(click("https://portal.example/Authentication/AuthLogin.aspx?ReturnUrl=" + Uri.encode("https://portal.example/MyCenter2/Order")));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default passed is true, so a false result shows the extra is present and explicitly
        // false, not merely absent.
        assertFalse(login.getBooleanExtra("auto", true));
    }

    @Test
    public void pageHooksOverrideHistoryAndStoreTheAccountOncePerLogin() throws Exception {
        SignedIn.login(SignedIn.USER, SignedIn.PWD);
        open("https://portal.example/News/List.aspx");
        ShadowWebView shadow = shadowOf(web);
        // After sign-in, onPageStarted injects a script that stores the encoded account number in
        // the page's localStorage.
        client().onPageStarted(web, "https://portal.example/News/List.aspx", null);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("localStorage.setItem(\"AppUser_Info1\", window.frm.encodeData(\"13800000001\"))"));
        client().onPageStarted(web, "https://portal.example/News/Detail.aspx", null);
        client().onPageFinished(web, "https://portal.example/News/Detail.aspx");
        // On a later page, onPageFinished injects a script that routes the page's back action to
        // the app's goback/-1 command.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("window.location.href = 'gfsp://goback/-1'"));

        // This marker makes the last evaluated script known, so any later injection would replace
        // it.
        web.evaluateJavascript("marker", null);
        // For this URL with a gfspgoback parameter, neither start nor finish evaluates anything,
        // and the account script is not repeated either.
        client().onPageStarted(web, "https://portal.example/News/Other.aspx?gfspgoback=fasle", null);
        client().onPageFinished(web, "https://portal.example/News/Other.aspx?gfspgoback=fasle");
        assertEquals("marker", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void resourcesOfOtherHostsAreBlockedAndCachedWebFilesServed() throws Exception {
        open("https://portal.example/News/List.aspx");
        // A GET to another host is answered with a response that has no data, so the WebView gets
        // an empty body instead of fetching it.
        WebResourceResponse blocked = client().shouldInterceptRequest(web, request("GET", "https://tracker.evil.test/a.js"));
        assertNotNull(blocked);
        assertNull(blocked.getData());

        // The copy is written at the lowercased combined path of the web-files cache directory
        // plus host and path, which is where the lookup below finds it.
        String path = FileHelper.combinePath(AppGlobal.get_appPathCacheWebFiles(), "portal.example/css/app.css").toLowerCase();
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), "body{margin:0}".getBytes(StandardCharsets.UTF_8));
        // The query string (v=2) does not take part in the lookup, so the cached file is served.
        WebResourceResponse cached = client().shouldInterceptRequest(web, request("GET", "https://portal.example/css/app.css?v=2"));
        assertEquals("body{margin:0}", new String(cached.getData().readAllBytes(), StandardCharsets.UTF_8));
        // Only GET is served from the cache; a POST returns null and goes to the network.
        assertNull(client().shouldInterceptRequest(web, request("POST", "https://portal.example/css/app.css")));
        // A file that is not in the cache also returns null, so the WebView loads it normally.
        assertNull(client().shouldInterceptRequest(web, request("GET", "https://portal.example/css/other.css")));
    }

    @Test
    public void loadErrorsShowTheErrorPageAndSslErrorsCancel() throws Exception {
        open("https://portal.example/News/List.aspx");
        // A timeout (-6) loads the bundled message page, with the mapped text passed in the msg
        // query parameter.
        client().onReceivedError(web, -6, "net::ERR_CONNECTION_TIMED_OUT", "https://portal.example/x");
        assertEquals("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + Uri.encode("连接超时"), shadowOf(web).getLastLoadedUrl());
        try (java.io.InputStream page = activity.getAssets().open("mlayview_page_msg.html")) { // the page is the app's
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("query.msg"));
        }
        client().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://portal.example/x");
        // Other codes use "[code]description" as the message. URLEncoder turns "[-2]net::ERR…"
        // into "%5B-2%5Dnet%3A%3AERR…".
        assertEquals("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + java.net.URLEncoder.encode("[-2]net::ERR_NAME_NOT_RESOLVED"), shadowOf(web).getLastLoadedUrl());
        web.loadUrl("https://portal.example/y");
        // After loading a different URL, an error with code -1 leaves that URL as the last load,
        // so no message page replaces it.
        client().onReceivedError(web, -1, "net::ERR_FAILED", "https://portal.example/y");
        assertEquals("https://portal.example/y", shadowOf(web).getLastLoadedUrl());

        boolean[] cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        // The certificate error is never proceeded; the client calls cancel() on the handler.
        client().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://portal.example/"));
        assertTrue(cancelled[0]);
    }
}
