package meta.uemapp.gfy.mcode.mlayactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import meta.mhelper.FileHelper;
import meta.mhelper.StringHelper;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppCacheWebFiles;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.util.ActivityManager;
import meta.uemapp.gfy.util.BuglyUtil;
import meta.uemapp.gfy.util.RouteUtil;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MWebViewClient extends WebViewClient {
    /**
     * The layer that owns the WebView; it supplies the host activity, the loading indicator, the
     * layer stack and the status data used below.
     */
    private MLayview _mlayview = null;

    public MWebViewClient(MLayview mlayview) {
        _mlayview = mlayview;
    }

    /**
     * text is a format pattern; URLs are passed in args, so a % inside a URL is not parsed as a
     * format specifier.
     */
    private void _outputDebug(String text, Object... args) {
        Log.d("MLayview", String.format(text, args));
    }

    /**
     * Both overloads funnel into the same Uri-based handler, so the string form and the request
     * form behave the same.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        return _shouldOverrideUrlLoading(view, Uri.parse(urlString));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return _shouldOverrideUrlLoading(view, request.getUrl());
    }

    /**
     * Returns true when the app has handled the URL and the WebView must not load it, and false to
     * let the WebView load it. Checks run in order and the first match wins: gfsp commands, login
     * page, routes, schemes, home page, layer reuse, new layer, then cache setup.
     */
    private boolean _shouldOverrideUrlLoading(WebView view, Uri uri) {
        String path = null;
        if (_isOutputDebug())
            _outputDebug("shouldOverrideUrlLoading %s", uri);
        String urlString = uri.toString();
        String urlStringLowerCase = urlString.toLowerCase();
        String scheme = uri.getScheme().toLowerCase();
        String host = StringHelper.nullOrEnptyReset(uri.getHost(), "").toLowerCase();
        path = StringHelper.urlGetPath(urlString);
        if (scheme != null && !scheme.isEmpty()) {
            if (scheme.equals("gfsp")) {
                String[] urlAddrs = path.substring(StringHelper.indexOfReset(path, "//", 2, 1)).split("/");
                if (!StringHelper.isNullOrEnpty(host)) {
                    if (host.equals("goback")) {
                        int step = -1;
                        try {
                            if (urlAddrs.length > 1)
                                step = Integer.parseInt(urlAddrs[1]);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        view.goBackOrForward(step);
                        return true;
                    } else if (host.equals("clearcache")) {
                        _mlayview.clearCache();
                        return true;
                    }
                }
            }
            // The server login page is intercepted. A lr parameter lets it load normally.
            // Otherwise a live session goes straight to the ReturnUrl with a token, and failing
            // that the native login screen is started.
            if (path!=null&&path.toLowerCase().contains("Authentication/AuthLogin.aspx".toLowerCase())) {
                if (!TextUtils.isEmpty(StringHelper.urlGetValue(urlStringLowerCase, "lr")))
                    return false;
                String returnUrl = StringHelper.urlGetValue(urlString, "ReturnUrl");
                if (!TextUtils.isEmpty(returnUrl))
                    returnUrl = URLDecoder.decode(returnUrl);
                // The token shortcut applies only to return URLs in the workpage, mycenter2 or
                // aftersales sections, on http(s) with a legal host, and only while the stored
                // session has not expired.
                if (returnUrl != null && (returnUrl.toLowerCase().contains("/workpage/")||returnUrl.toLowerCase().contains("/mycenter2/")||returnUrl.toLowerCase().contains("/aftersales/"))&&_isLegalReturnUrl(returnUrl)&&!UserRepository.getInstance().isExpire()) {
                    List<Cookie> cookies = UserRepository.getInstance().mCookieJar.loadForRequest(HttpUrl.parse("https://portal.example/"));
                    String sheQu = null;
                    // If several cookies carry that name, the last one wins. The joiner is & when
                    // a ? appears after position 0, so /workpage/a?x=1 becomes
                    // /workpage/a?x=1&token=value.
                    for (Cookie cookie : cookies) {
                        if ("Auth_UemBoc".equals(cookie.name())) {
                            String cookieStr = "token=" + cookie.value();
                            sheQu = (returnUrl.indexOf("?") > 0 ? "&" : "?") + cookieStr;
                        }
                    }
                    if (sheQu != null) {
                        view.loadUrl(returnUrl + sheQu);
                        return true;
                    }
                }
                // The value is read from the lowercased URL, so auto=TRUE also counts as true.
                boolean auto = "true".equals(StringHelper.urlGetValue(urlStringLowerCase, "auto"));
                Log.i("startLogin","1");
                ActivityManager.getInstance().startLogin(_mlayview, false, auto);
                return true;
            }
            // URLs that RouteUtil recognises as app routes are consumed here.
            if(RouteUtil.checkPath(uri.getPath(),uri.toString())){
                return true;
            }
            //检查合法的scheme，则尝试打开
            if (AppConfig.get_legalScheme().contains(scheme + "://")) {
                // A scheme matches only if the configured list holds it together with "://".
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                _mlayview.get_activity().startActivity(intent);
                return true;
            }
            //除了http、https，其它的不处理。
            else if (!scheme.equals("http") && !scheme.equals("https")) {
                // Any other non-http(s) scheme is swallowed without opening anything.
                return true;
            }
        }
        // The home page is never stacked as a new layer: the first layer is reused, and this layer
        // backs out to it.
        if (AppConfig.isHomeUrl(urlStringLowerCase)) {
            if (_mlayview.getPreviousLay() != null) {
                MLayview firstLay = _mlayview.getFirstLay();
                WebBackForwardList list = firstLay.get_webView().copyBackForwardList();
                WebHistoryItem item = list.getCurrentItem();
                String url0 = item != null ? item.getUrl() : "";
                // When the first layer already shows the home page, it only calls the page's
                // activeReload hook if one exists, rather than reloading.
                if (AppConfig.isHomeUrl(url0)) {
                    firstLay.show(null, "(function () {         if(window.activeReload) window.activeReload();       })()");
                } else {
                    //使其页面加入历史记录
                    firstLay.get_webView().loadUrl("about:blank");
                    // The delay lets about:blank start first. The clearHistory tag then makes
                    // onPageFinished wipe the history once the home page has loaded, leaving it as
                    // the only entry.
                    firstLay.get_webView().postDelayed(() -> {
                        firstLay.get_webView().setTag("clearHistory");
                        firstLay.show(urlString);
                    }, 100);
                }
                //回退操作
                _mlayview.onBackFirstLay();
                return true;
            } else if (_mlayview.get_activity() != null && WebActivity.class == _mlayview.get_activity().getClass()) {
                _mlayview.get_activity().finish();
                return true;
            }
        }
        // If the previous layer already shows the same path, that layer is refreshed instead of
        // loading the page here.
        if (MWebViewUtils.checkNewLayPath(_mlayview.getPreviousLay(), urlString)) {
            return true;
        }
        // The URL opens without its gfsnewlay parameter, in a new layer on Android O and above and
        // through show on older versions.
        if (urlString.contains("gfsnewlay=true")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                _mlayview.showNewLay(StringHelper.urlRemoveName(urlString, "gfsnewlay"));
            } else {
                _mlayview.show(StringHelper.urlRemoveName(urlString, "gfsnewlay"));
            }
            return true;
        }
        MWebViewUtils.checkScreenFull(_mlayview, urlString);
        //不启用缓存的页面
        boolean enableCache = true;
        // Caching is turned off by appcache=no or appcache=live, or by a path containing any
        // no-cache entry. The path is lowercased, so those entries match only if they are
        // lowercase.
        if (urlString.contains("appcache=no") || urlString.contains("appcache=live"))
            enableCache = false;
        for (String url : AppConfig.get_noCachePages()) {
            if (path.toLowerCase().contains(url)) {
                enableCache = false;
                break;
            }
        }
        ((MWebView) view).enableCache(enableCache);
        return false;
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, android.webkit.WebResourceRequest request) {
        try {
            Uri uri = request.getUrl();
            String urlLower;
            String host;
            String pathLower;

            String method = request.getMethod().toLowerCase();
            host = uri.getHost().toLowerCase();
            urlLower = uri.toString().toLowerCase();

            int pos = -1;
            pos = urlLower.indexOf("?");
            pathLower = urlLower.substring(0, pos >= 0 ? pos : urlLower.length());
            if (!AppConfig.isLegalDomain(host))
                return new android.webkit.WebResourceResponse(null, null, null);
            if (!method.equals("get"))
                return super.shouldInterceptRequest(view, request);
            if (!AppCacheWebFiles.isCacheWebFilesExt(pathLower))
                return super.shouldInterceptRequest(view, request);
            String httpsPos = "//";
            int httpsStart = pathLower.indexOf(httpsPos);
            // Stripping up to "//" gives h/a/b.js, which is looked up under the cache directory.
            // The whole path is lowercased, so cached files must have lowercase names.
            pathLower = pathLower.substring(httpsStart >= 0 ? httpsStart + httpsPos.length() : 0);
            String filePath = FileHelper.combinePath(AppGlobal.get_appPathCacheWebFiles(), pathLower).toLowerCase();
            File file = new File(filePath);
            if (file.exists()) {
                Log.d("CacheWebFiles", "use:" + filePath);
                // The MIME type is guessed from the file name, and utf-8 is declared as the
                // charset for every type.
                String mimeType = URLConnection.getFileNameMap().getContentTypeFor(filePath);
                return new android.webkit.WebResourceResponse(mimeType, "utf-8", new FileInputStream(file));
            }
            return super.shouldInterceptRequest(view, request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.shouldInterceptRequest(view, request);
    }

    private String _getHistory(WebView webView) {
        WebBackForwardList list = webView.copyBackForwardList();
        String url = "";
        if (list.getSize() > 0) {
            int pos = list.getCurrentIndex();
            url = list.getCurrentItem().getUrl();
            Pattern pattern = Pattern.compile("^[^:]+://[^/]+");
            Matcher match = pattern.matcher(url);
            String urlPre = "";
            if (match.find()) {
                urlPre = match.group();
            }
            String urlTxt = "";
            for (int index = 0; index < list.getSize(); index++) {
                if (index == pos) {
                    urlTxt += String.format("[%d]%s", index, url);
                } else {
                    urlTxt += String.format("[%d]%s", index, StringHelper.trimStart(list.getItemAtIndex(index).getUrl(), urlPre));
                }
            }
            return String.format("[pos:%d]%s", pos, urlTxt);
        }
        return "";
    }

    public void initStatusBar() {
        Activity activity = _mlayview.get_activity();
        if (activity != null) {
            // The WebView is read on the UI thread. A status entry with null data is added only
            // for pages the layer reports as needing one.
            activity.runOnUiThread(() -> {
                if (_mlayview.judgeIsNeedPageEnd(_mlayview.get_webView().getUrl()))
                    _mlayview.addStatusData(_mlayview.get_webView().getUrl(), null);
            });
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (_isOutputDebug())
            _outputDebug("onPageStarted %s %s", url, _getHistory(view));
        if (_mlayview != null)
            _mlayview.loadingStart();
        //本地存储
        if(!AppGlobal.isSetLocalStorage()&& UserRepository.getInstance().getUserModel()!=null) {
            String js = "(function () {" +
                    "window.localStorage.setItem(\"AppUser_Info1\", window.frm.encodeData(\"" + UserRepository.getInstance().getUserModel().getUserInfo().getAccount() + "\"));" +
                    "       })()" +
                    "";
            MWebView.evaluateJs(view, js);
            AppGlobal.setIsSetLocalStorage(true);
            Log.i("hyc_setLocalStorage","true");
        }
        if (url.equals("about:blank") && !view.canGoBack()) {
            view.goBack();
            return;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Consumes the clearHistory tag set during the home-page reload, now that the new page has
        // finished, so older entries are removed.
        if ("clearHistory".equals(view.getTag())) {
            view.setTag("");
            view.clearHistory();
        }
        if (_isOutputDebug())
            _outputDebug("onPageFinished %s %s", url, _getHistory(view));
        if ("clearHistory".equals(view.getTag())) {
            view.setTag("");
            view.clearHistory();
        }
        if (_mlayview != null)
            _mlayview.loadingFinished();
        //未带gfspgoback=fasle时，history.go/back交给gfsp://goback处理
        if (url.toLowerCase().indexOf("gfspgoback=fasle") < 0) {
            String js = "(function () {" +
                    "           window.history.go = function (step) {" +
                    "               window.location.href = 'gfsp://goback/' + step;" +
                    "           };" +
                    "           window.history.back = function () {" +
                    "               window.location.href = 'gfsp://goback/-1';" +
                    "           };" +
                    "       })()" +
                    "";
            MWebView.evaluateJs(view, js);
        }
        // The about:blank placeholder gets no status-bar update.
        if (!"about:blank".equals(url))
            initStatusBar();
        BuglyUtil.i("onPageFinished", url);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (_isOutputDebug())
            _outputDebug("onReceivedHttpError [%d]%s %s", errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (_isOutputDebug())
            _outputDebug("onReceivedError [%d]%s %s", errorCode, description, failingUrl);
        if (_mlayview != null)
            _mlayview.loadingFinished();
        // Known network errors are mapped to the bundled message page with a fixed text. Any other
        // error shows its code and description, as in [-2]description.
        if (description.contains("ERR_FILE_NOT_FOUND")) {
            view.loadUrl("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + URLEncoder.encode("页面不存在"));
        } else if (description.contains("ERR_CONNECTION_TIMED_OUT")) {
            view.loadUrl("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + URLEncoder.encode("连接超时"));
        } else if (description.contains("ERR_INTERNET_DISCONNECTED")) {
            view.loadUrl("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + URLEncoder.encode("网络未连接"));
        } else if (description.contains("ERR_ADDRESS_UNREACHABLE")) {
            view.loadUrl("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + URLEncoder.encode("连接不到服务器"));
        } else if (description.contains("net::ERR_FAILED")) {
            //net::ERR_FAILED 不显示错误页
        } else {
            view.loadUrl("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + URLEncoder.encode(String.format("[%d]%s", errorCode, description)));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (_isOutputDebug())
            _outputDebug("onReceivedSslError [%d]%s %s", error.getPrimaryError(), error.toString(), error.getUrl());
        // Cancels the load on every SSL error, so a page with a certificate problem is not shown.
        handler.cancel();
    }

    /**
     * Return URLs must be absolute http(s) with a legal host. A relative URL has no scheme or host
     * and is rejected.
     */
    private boolean _isLegalReturnUrl(String url) {
        Uri returnUri = Uri.parse(url);
        String returnScheme = returnUri.getScheme();
        String returnHost = returnUri.getHost();
        if (returnScheme == null || returnHost == null)
            return false;
        returnScheme = returnScheme.toLowerCase();
        return (returnScheme.equals("http") || returnScheme.equals("https")) && AppConfig.isLegalDomain(returnHost.toLowerCase());
    }

    private boolean _isOutputDebug() {
        // Fixed at true, so every debug log in this class is written.
        return true;
    }
}
