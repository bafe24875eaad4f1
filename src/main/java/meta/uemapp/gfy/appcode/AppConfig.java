/*
 * Holds the app's settings in static fields. iniFromResources fills them from string and array
 * resources. iniFromAppConfigUrl then requests the extension config and the main remote config,
 * and replaces lists only for the keys each response contains. Callers read the settings through
 * getters and through the checks isLegalDomain, isNonReuse, isFullScreen and isHomeUrl.
 * get_appHomeUrlRoot derives the root from the home URL on first use and caches it until
 * set_appHomeUrl clears it.
 */
package meta.uemapp.gfy.appcode;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import meta.mhelper.DeviceHelper;
import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;
import meta.mhelper.StringHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.util.AppUtil;

/**
 * 应用配置参数
 */

public class AppConfig {
    /**
     * Lowercase page entries; the whole list is replaced when the remote config has noCachePages.
     */
    private static List<String> _noCachePages;
    private static boolean _enableCheckLegalDomain;
    private static List<String> _legalDomain;
    private static List<String> _legalScheme;
    /**
     * Lowercase URL paths matched exactly by isNonReuse. The list starts empty and is filled only
     * from the extension config.
     */
    private static List<String> _nonReuseList = new ArrayList<>();
    /**
     * Lowercase URL paths matched exactly by isFullScreen, filled only from the extension config.
     */
    private static List<String> _fullScreenList = new ArrayList<>();

    /**
     * Cached root of _appHomeUrl; null means it has not been derived yet.
     */
    private static String _appHomeUrlRoot;
    private static String _appHomeUrl;
    private static String _appConfigUrl;
    private static String _appUpdateConfigUrl;
    private static String _appConfigExtUrl;//系统扩展配置文件
    private static String _appCompanyCode;
    private static String _pubKey;
    private static String _appVersion;
    /**
     * Starts empty, so if reading the default agent fails, the agent is just the uem/app_ suffix.
     */
    private static String _userAgent = "";

    //配置文件地址
    public static String get_appConfigUrl() {
        return _appConfigUrl;
    }

    //WEB服务器应用地址
    public static String get_appHomeUrl() {
        return _appHomeUrl;
    }

    public static String get_appHomeUrlRoot() {
        if (StringHelper.isNullOrEnpty(_appHomeUrlRoot)) {
            if (!StringHelper.isNullOrEnpty(_appHomeUrl)) {
                // The trim also rewrites _appHomeUrl itself, dropping its trailing slashes.
                _appHomeUrl = StringHelper.trimEnd(_appHomeUrl, "/");
                int istart = _appHomeUrl.indexOf("//");
                if (istart >= 0) {
                    istart += 2;
                } else {
                    istart = 0;
                }
                int i = _appHomeUrl.indexOf("/", istart);
                // The test is i > 0 rather than >= 0, so a path with no scheme, such as /app,
                // keeps the whole string as the root.
                if (i > 0) {
                    _appHomeUrlRoot = _appHomeUrl.substring(0, i);
                } else {
                    _appHomeUrlRoot = _appHomeUrl.substring(0);
                }
            }
        }

        return _appHomeUrlRoot;
    }

    public static String get_appUpdateConfigUrl() {
        return _appUpdateConfigUrl;
    }

    public static String get_appCompanyCode() {
        return _appCompanyCode;
    }

    public static String getPubKey() {
        return _pubKey;
    }

    public static String getAppVersion() {
        return _appVersion;
    }

    //不需要缓存的页面列表(小写)
    public static List<String> get_noCachePages() {
        return _noCachePages;
    }

    //是否启用检查合法域名
    public static boolean get_enableCheckLegalDomain() {
        return _enableCheckLegalDomain;
    }

    //合法的域名列表
    public static List<String> get_legalDomain() {
        return _legalDomain;
    }

    /**
     * 合法的通道协议列表(小写)
     */
    public static List<String> get_legalScheme() {
        return _legalScheme;
    }

    public static void set_appHomeUrl(String value) {
        _appHomeUrl = value;
        // Clearing the cached root makes get_appHomeUrlRoot derive it again from the new value.
        _appHomeUrlRoot = null;
    }

    public static void set_enableCheckLegalDomain(boolean value) {
        _enableCheckLegalDomain = value;
    }

    //从本地配置文件中初始化
    public static void iniFromResources() {

        // Any failure stops the rest of the setup and is only printed, so later fields keep their
        // previous values.
        try {
            Application appInstance = AppGlobal.get_appInstance();
            String appConfigUrl = appInstance.getResources().getString(R.string.appConfigUrl);
            Uri uri = Uri.parse(appConfigUrl);
            // Only the path part of each resource string is passed on, so its scheme, host and
            // query are dropped before AppUtil.getRealUrl.
            _appConfigUrl = AppUtil.getRealUrl(uri.getPath());

            String appHomeUrl = appInstance.getResources().getString(R.string.appHomeUrl);
            uri = Uri.parse(appHomeUrl);
            _appHomeUrl = AppUtil.getRealUrl(uri.getPath());

            String appUpdateConfigUrl = appInstance.getResources().getString(R.string.appUpdateConfigUrl);
            uri = Uri.parse(appUpdateConfigUrl);
            _appUpdateConfigUrl = AppUtil.getRealUrl(uri.getPath());

            String appConfigExtUrl = appInstance.getResources().getString(R.string.appConfigExtUrl);
            uri = Uri.parse(appConfigExtUrl);
            _appConfigExtUrl = AppUtil.getRealUrl(uri.getPath());

            _pubKey = appInstance.getResources().getString(R.string.pub_key);
            _appVersion = DeviceHelper.getAppVersion(appInstance);
            if (_appUpdateConfigUrl != null) {
                if (!_appUpdateConfigUrl.contains("://")) {
                    _appUpdateConfigUrl = get_appHomeUrlRoot() + "/" + StringHelper.trimStart(_appUpdateConfigUrl, "/");
                }
            }

            //初始化公司代码
            String appCompanyCode = appInstance.getResources().getString(R.string.appCompanyCode);
            // A non-empty company code from resources wins; otherwise the code is read from the c
            // parameter of the config URL.
            if (appCompanyCode != null && !appCompanyCode.isEmpty()) {
                _appCompanyCode = appCompanyCode;
            } else {
                _appCompanyCode = StringHelper.urlGetValue(_appConfigUrl, "c");
            }


            //初始化UserAgent
            try {
                _userAgent = WebSettings.getDefaultUserAgent(appInstance);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The company suffix is appended whether or not the default agent was read; company
            // code X gives "... uem/app_X".
            _userAgent += " uem/app_" + _appCompanyCode;

            //不缓存的页面列表
            _noCachePages = new ArrayList<>();
            String[] nocachePage = appInstance.getResources().getStringArray(R.array.nocache_page);
            if (nocachePage != null) {
                for (String page : nocachePage) {
                    _noCachePages.add(page.toLowerCase());
                }
            }

            //是否需要检查是合法的域名
            _enableCheckLegalDomain = false;
            String enableCheckLegalDomain = appInstance.getResources().getString(R.string.enableCheckLegalDomain);
            if (enableCheckLegalDomain != null) {
                enableCheckLegalDomain = enableCheckLegalDomain.toLowerCase();
                // Only true, on or 1, in any letter case, turn the check on; any other value
                // leaves it off.
                if ("true".equals(enableCheckLegalDomain) || "on".equals(enableCheckLegalDomain) || "1".equals(enableCheckLegalDomain)) {
                    _enableCheckLegalDomain = true;
                }
            }
            //合法的域名列表
            _legalDomain = new ArrayList<>();
            String[] legalDomain = appInstance.getResources().getStringArray(R.array.legal_domain);
            if (legalDomain != null) {
                for (String domain : legalDomain) {
                    _legalDomain.add(domain.toLowerCase());
                }
            }
            //合法的通道协议列表
            _legalScheme = new ArrayList<>();
            String[] legalScheme = appInstance.getResources().getStringArray(R.array.legal_scheme);
            if (legalScheme != null) {
                for (String scheme : legalScheme) {
                    _legalScheme.add(scheme.toLowerCase());
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //从远程配置文件初始化
    public static void iniFromAppConfigUrl() {

        // The extension config is requested first and on its own, so it still loads when there is
        // no main config URL.
        initConfigExtUrl();
        if (_appConfigUrl == null || _appConfigUrl.isEmpty()) return;

        HttpHelper.doHttpReqeustThread(_appConfigUrl, null, String.class, HttpRequestConfig.getConfig(), new HttpHelper.OnProgressListener<String>() {

            @Override
            public void onSuccess(String responseContent, HttpRequestConfig config) {
                try {
                    Gson gson = new Gson();
                    // Fields change only for keys the response contains; absent keys keep the
                    // resource values. A response that is not a JSON object is printed and changes
                    // nothing.
                    JsonObject jRet = gson.fromJson(responseContent, JsonObject.class);

                    //不需要缓存的页面
                    if (jRet.has("noCachePages")) {
                        // The list is replaced rather than merged, and entries are lowercased and
                        // deduplicated.
                        _noCachePages = new ArrayList<>();
                        JsonArray jarr = jRet.get("noCachePages").getAsJsonArray();
                        if (jarr != null) {
                            for (JsonElement item : jarr) {
                                String page = item.getAsString().toLowerCase();
                                if (!_noCachePages.contains(page)) {
                                    _noCachePages.add(page);
                                }
                            }
                        }
                    }

                    //是否需要检查是合法的域名
                    if (jRet.has("enableCheckLegalDomain")) {
                        // If the key is present, the check is turned on unless its lowercased
                        // value is something other than true, on or 1. So a value of off turns it
                        // off.
                        _enableCheckLegalDomain = true;
                        String enableCheckLegalDomain = jRet.get("enableCheckLegalDomain").getAsString();
                        if (enableCheckLegalDomain != null) {
                            enableCheckLegalDomain = enableCheckLegalDomain.toLowerCase();
                            if (!"true".equals(enableCheckLegalDomain) && !"on".equals(enableCheckLegalDomain) && !"1".equals(enableCheckLegalDomain)) {
                                _enableCheckLegalDomain = false;
                            }
                        }
                    }
                    if (jRet.has("legalDomain")) {
                        // The new list is seeded with two fixed domains before the remote entries.
                        // The remote list can add to these but not remove them, and the resource
                        // entries are discarded.
                        _legalDomain = new ArrayList<>();
                        _legalDomain.add("app.legal-domain-a.example");
                        _legalDomain.add("app.legal-domain-b.example");

                        JsonArray jarr = jRet.get("legalDomain").getAsJsonArray();
                        if (jarr != null) {
                            for (JsonElement item : jarr) {
                                String domain = item.getAsString().toLowerCase();
                                if (!_legalDomain.contains(domain)) {
                                    _legalDomain.add(domain);
                                }
                            }
                        }
                    }
                    if (jRet.has("legalScheme")) {
                        _legalScheme = new ArrayList<>();
                        JsonArray jarr = jRet.get("legalScheme").getAsJsonArray();
                        if (jarr != null) {
                            for (JsonElement item : jarr) {
                                String scheme = item.getAsString().toLowerCase();
                                if (!_legalScheme.contains(scheme)) {
                                    _legalScheme.add(scheme);
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


    }

    public static void initConfigExtUrl() {
        if (TextUtils.isEmpty(_appConfigExtUrl)) {
            return;
        }
        HttpHelper.doHttpReqeustThread(_appConfigExtUrl, null, String.class, HttpRequestConfig.getConfig(), new HttpHelper.OnProgressListener<String>() {

            @Override
            public void onSuccess(String responseContent, HttpRequestConfig config) {
                try {
                    Gson gson = new Gson();
                    JsonObject jRet = gson.fromJson(responseContent, JsonObject.class);

                    //不允许重用的页面
                    String nonReuseKey = "nonReuseList"; //默认的
                    // A company-specific key, the company code followed by nonReuseList, takes
                    // precedence. For code C1, C1nonReuseList is read when present, and
                    // nonReuseList otherwise.
                    String nonReuseKeyCompany = get_appCompanyCode() + "nonReuseList";//针对公司特有url
                    if (jRet.has(nonReuseKeyCompany)) {
                        nonReuseKey = nonReuseKeyCompany;
                    }
                    if (jRet.has(nonReuseKey)) {
                        // The list is replaced only when the chosen key exists, with paths
                        // lowercased and deduplicated.
                        _nonReuseList = new ArrayList<>();
                        JsonArray jarr = jRet.get(nonReuseKey).getAsJsonArray();
                        if (jarr != null) {
                            for (JsonElement item : jarr) {
                                String page = item.getAsString().toLowerCase();
                                if (!_nonReuseList.contains(page)) {
                                    _nonReuseList.add(page);
                                }
                            }
                        }
                    }

                    //全屏的页面
                    String fullScreenKey = "fullScreenList"; //默认的
                    // The same precedence applies: the company-prefixed fullScreenList key is used
                    // when present.
                    String fullScreenKeyCompany = get_appCompanyCode() + "fullScreenList";//针对公司特有url
                    if (jRet.has(fullScreenKeyCompany)) {
                        fullScreenKey = fullScreenKeyCompany;
                    }
                    if (jRet.has(fullScreenKey)) {
                        _fullScreenList = new ArrayList<>();
                        JsonArray jarr = jRet.get(fullScreenKey).getAsJsonArray();
                        if (jarr != null) {
                            for (JsonElement item : jarr) {
                                String page = item.getAsString().toLowerCase();
                                if (!_fullScreenList.contains(page)) {
                                    _fullScreenList.add(page);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 是否不重用的页面
     */
    public static boolean isNonReuse(String url) {
        try {
            if (_nonReuseList == null || _nonReuseList.size() == 0) return false;

            Uri uNonreuse = Uri.parse(url);
            String page = uNonreuse.getPath().toLowerCase();
            return _nonReuseList.contains(page);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 是否全屏显示的页面
     */
    public static boolean isFullScreen(String url) {
        // Uses the same path-only, case-insensitive matching as isNonReuse, against the
        // full-screen list.
        try {
            if (_fullScreenList == null || _fullScreenList.size() == 0) return false;

            Uri uNonreuse = Uri.parse(url);
            String page = uNonreuse.getPath().toLowerCase();
            return _fullScreenList.contains(page);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static String getUserAgent() {
        return _userAgent;
    }

    //是合法的域名
    public static boolean isLegalDomain(String domain) {
        // With the check off, every domain passes; with it on, an empty list rejects every domain.
        if (!_enableCheckLegalDomain) return true;

        if (_legalDomain == null || _legalDomain.size() == 0) return false;

        // A domain passes if it equals an entry or is a subdomain of one. For entry host.example,
        // a.host.example passes but badhost.example does not, because the leading dot is required.
        // domain must not be null when the check is on.
        for (String legalDomain : _legalDomain) {
            if (domain.equalsIgnoreCase(legalDomain) || domain.toLowerCase().endsWith("." + legalDomain)) return true;
        }

        return false;
    }

    public static boolean isHomeUrl(String url) {
        // The URL and the home root are both cut at the index StringHelper.indexOfReset gives for
        // :// and then lowercased. The comparison covers only what follows that index, and the
        // home root must not be null.
        int istart = StringHelper.indexOfReset(url, "://", 3, 1);
        String url2 = url.substring(istart);

        String homeUrl = AppConfig.get_appHomeUrlRoot();
        istart = StringHelper.indexOfReset(homeUrl, "://", 3, 1);
        homeUrl = homeUrl.substring(istart);

        url2 = url2.toLowerCase();
        homeUrl = homeUrl.toLowerCase();
        // True for the root itself, the root with a trailing slash, or any URL that starts with
        // one of the listed home pages under the root. Prefix matching lets query strings through,
        // and for home_v3 and home_v4 it also accepts longer names such as home_v30.html.
        return url2.equals(homeUrl) ||
                url2.equals(homeUrl + "/") ||
                url2.startsWith(homeUrl + "/default.aspx") ||
                url2.startsWith(homeUrl + "/default.html") ||
                url2.startsWith(homeUrl + "/home.html") ||
                url2.startsWith(homeUrl + "/index.html") ||
                url2.startsWith(homeUrl + "/home/home_v2.html") ||
                url2.startsWith(homeUrl + "/home/home.aspx") ||
                url2.startsWith(homeUrl + "/home/home_v2_lgh.html") ||
                url2.startsWith(homeUrl + "/home/home_v3") ||
                url2.startsWith(homeUrl + "/home4.0/home_v4");
    }
}
