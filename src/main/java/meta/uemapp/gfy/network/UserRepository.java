/*
 * Holds the logged-in user's session (profile model, last phone, password, login type, login time
 * and access token) in a private SharedPreferences file named "user" and in matching in-memory
 * fields. init must run with a Context before any save or clear method, because those read
 * mContext. On init, and whenever saveCookie is called, the model's cookie map becomes OkHttp
 * cookies for one fixed host and is written to both the WebView CookieManager and the persistent
 * OkHttp cookie jar. isExpire treats a login older than three weeks as expired and wipes
 * everything through clearData, which also removes the push tags and aliases that saveUserData
 * registered.
 */
package meta.uemapp.gfy.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import meta.mhelper.CryptHelper;
import meta.mhelper.StringHelper;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.model.UserInfo;
import meta.uemapp.gfy.model.UserModel;
import meta.uemapp.gfy.push.PushHelper;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpDate;

public class UserRepository {

    public Context mContext;
    private static final String TAG = "user";
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static UserRepository sInstance;

    private UserModel mUserModel;
    private String mPhone;
    private String mPwd;
    private String mLoginType;
    /**
     * Epoch milliseconds of the last login; 0 means none, and isExpire treats 0 as expired.
     */
    private long mDate;
    private String mToken;
    /**
     * OkHttp cookie jar persisted through SharedPreferences; saveCookie fills it, and
     * clearCacheData and clearData empty it.
     */
    public ClearableCookieJar mCookieJar;

    public static UserRepository getInstance() {
        if (sInstance == null) {
            synchronized (UserRepository.class) {
                if (sInstance == null) {
                    sInstance = new UserRepository();
                }
            }
        }
        return sInstance;
    }

    public UserRepository() {
        // Built from the application instance rather than the init Context, so the jar exists
        // before init runs.
        mCookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(AppGlobal.get_appInstance()));
    }

    public void init(Context context) {
        mContext = context;
        SharedPreferences Preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String userJson = Preferences.getString("userData", null);
        if (userJson != null) {
            // Restoring a stored model also replays its cookies, so WebView and OkHttp start with
            // the stored login's cookies.
            mUserModel = new Gson().fromJson(userJson, UserModel.class);
            saveCookie(mUserModel);
        }
        mPhone = Preferences.getString("phone", null);
        mPwd = Preferences.getString("pwd", null);
        // saveLastLoginData removes "pwd" and keeps an encrypted copy under "newPwd", so when
        // "pwd" is absent the password is decrypted from there; an empty or missing value gives
        // null.
        if (mPwd == null) mPwd = decodeData(Preferences.getString("newPwd", null));

        mLoginType = Preferences.getString("loginType", null);
        mDate = Preferences.getLong("date", 0);
        mToken = Preferences.getString("accessToken", null);
    }

    /**
     * Has side effects when expired: it calls clearData, which needs init to have run, and shows a
     * toast. Example: a login saved at day 0 has a deadline of day 21, and any check before that
     * instant returns false.
     */
    public boolean isExpire() {
        if (mDate == 0) return true;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mDate);
        calendar.add(Calendar.WEEK_OF_YEAR, 3);
        // A check at exactly the deadline instant is not "before" it, so it counts as expired.
        if (Calendar.getInstance().before(calendar)) return false;
        clearData();
        AppGlobal.toast("登录过期, 请重新登录");
        return true;
    }

    /**
     * getCookie() must be non-null because its entry set is iterated directly. Every cookie gets
     * the same expiry, which is getCookieExpiresTime parsed as "yyyy-MM-dd HH:mm:ss" in the
     * device's default time zone. If that value is empty or fails to parse, the expiry is three
     * weeks from now.
     */
    public void saveCookie(UserModel model) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Iterator<Map.Entry<String, String>> stringStringIterator = model.getCookie().entrySet().iterator();
        HttpUrl httpUrl = HttpUrl.parse("https://app.shop.example/");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long expiresAt = 0;
        try {
            if (!TextUtils.isEmpty(model.getCookieExpiresTime()))
                expiresAt = df.parse(model.getCookieExpiresTime()).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (expiresAt == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.WEEK_OF_YEAR, 3);
            expiresAt = calendar.getTimeInMillis();
        }
        List<Cookie> cookies = new ArrayList<>();
        while (stringStringIterator.hasNext()) {
            Map.Entry<String, String> next = stringStringIterator.next();
            String domain = httpUrl.host();
            // A cookieExt entry whose name matches the cookie key overrides the default host. Only
            // the first match is used. If its domain fails parseDomain, the default host is kept.
            if (model.getCookieExt() != null && model.getCookieExt().size() != 0) {
                for (UserModel.CookieExtModel cookieExtModel : model.getCookieExt()) {
                    if (next.getKey().equals(cookieExtModel.getName())) {
                        try {
                            domain = parseDomain(cookieExtModel.getDomain());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
            // Builder.domain makes a domain cookie rather than a host-only one, so it also matches
            // subdomains. The path defaults to "/". toString renders the Set-Cookie form that the
            // WebView CookieManager takes.
            Cookie cookie = new Cookie.Builder().domain(domain).name(next.getKey()).value(next.getValue()).expiresAt(expiresAt).build();
            cookies.add(cookie);
            cookieManager.setCookie("https://app.shop.example/", cookie.toString());
        }
        mCookieJar.saveFromResponse(HttpUrl.parse("https://app.shop.example/"), cookies);
        AppGlobal.setIsSetLocalStorage(false);
    }

    /**
     * Follows OkHttp's domain parsing. A trailing dot is rejected, and a leading dot is stripped,
     * so ".a.b" becomes "a.b". domainToAscii lowercases the name and converts it to ASCII,
     * returning null for invalid input, which also throws here.
     */
    private static String parseDomain(String domain) {
        if (domain.endsWith(".")) {
            throw new IllegalArgumentException();
        }
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        String canonicalDomain = Util.domainToAscii(domain);
        if (canonicalDomain == null) {
            throw new IllegalArgumentException();
        }
        return canonicalDomain;
    }

    /**
     * Builds a Set-Cookie line by hand. HttpDate.format gives an HTTP date in GMT. Example: "sid",
     * "x" gives "sid=x; expires=<date>; domain=<domain>; path=/".
     */
    public String getCookieStr(String name, String value, long expTime, String domain) {
        return name + "=" + value + "; " + "expires=" + HttpDate.format(new Date(expTime)) + "; " + "domain=" + domain + "; " + "path=/";
    }

    /**
     * getUserInfo() must be non-null. Besides persisting the JSON, this reports the user id and
     * phone to the crash reporter and registers push tags (gender, company, department) and
     * aliases. clearData later removes these using the same values.
     */
    public void saveUserData(UserModel model) {
        String json = new Gson().toJson(model);
        SharedPreferences Preferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        Preferences.edit()
                .putString("userData", json)
                .apply();
        mUserModel = model;
        CrashReport.setUserId(mUserModel.getUserInfo().getUserId());
        CrashReport.putUserData(mContext, "phone", mUserModel.getUserInfo().getMobilePhone());
        UserInfo userInfo = mUserModel.getUserInfo();
        PushHelper.addTags(userInfo.getGender());
        PushHelper.addTags(userInfo.getCompanyId());
        PushHelper.addTags(userInfo.getDepartment());
        PushHelper.setAlias(userInfo.getUserId(),"alias_userid");
        PushHelper.setAlias(userInfo.getMobilePhone(),"alias_phone");
    }

    public void saveAccessToken(String token) {
        SharedPreferences Preferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        Preferences.edit()
                .putString("accessToken", token)
                .apply();
        mToken = token;
    }

    /**
     * The password is persisted only when loginType is "1". Otherwise "newPwd" is written as "",
     * which decodeData turns into null on the next init, though mPwd keeps the password for the
     * current run. This ends by restarting the three-week expiry window.
     */
    public void saveLastLoginData(String phone, String pwd, String loginType) {
        SharedPreferences Preferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        Preferences.edit()
                .putString("phone", phone)
                .remove("pwd")
                .putString("newPwd", "1".equals(loginType) ? encodeData(pwd) : "")
                .putString("loginType", loginType)
                .apply();
        mPhone = phone;
        mPwd = pwd;
        mLoginType = loginType;
        saveLastLoginTime();
    }

    public void saveLastLoginTime() {
        Date date = new Date();
        SharedPreferences Preferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        long time = date.getTime();
        Preferences.edit().putLong("date", time).apply();
        mDate = time;
    }

    /**
     * Clears WebView cookies, the OkHttp jar and the app cache, but unlike clearData it leaves the
     * stored preferences and in-memory login fields intact.
     */
    public void clearCacheData() {

        // Removal is asynchronous; the callback only logs whether anything was removed.
        android.webkit.CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                Log.i("clear--", String.valueOf(value));
            }
        });
        mCookieJar.clear();
        AppGlobal.mACache.clear();
    }

    /**
     * Full logout: preferences, WebView cookies, push tags and aliases, cookie jar, in-memory
     * fields and the app cache.
     */
    public void clearData() {
        SharedPreferences Preferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        Preferences.edit()
                .remove("userData")
                .remove("phone")
                .remove("pwd")
                .remove("newPwd")
                .remove("loginType")
                .remove("date")
                .remove("accessToken")
                .apply();

        android.webkit.CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                Log.i("clear--", String.valueOf(value));
            }
        });

        // mUserModel is null when no user was stored, and tags and aliases are removed only when a
        // user's info exists.
        if (mUserModel != null && mUserModel.getUserInfo() != null) {
            UserInfo userInfo = mUserModel.getUserInfo();
            PushHelper.deleteTags(userInfo.getGender());
            PushHelper.deleteTags(userInfo.getCompanyId());
            PushHelper.deleteTags(userInfo.getDepartment());
            PushHelper.deleteAlias(userInfo.getUserId(),"alias_userid");
            PushHelper.deleteAlias(userInfo.getMobilePhone(),"alias_phone");
        }
        mCookieJar.clear();
        mUserModel = null;
        mPhone = null;
        mPwd = null;
        mLoginType = null;
        mDate = 0;
        mToken = null;
        AppGlobal.mACache.clear();
    }

    public UserModel getUserModel() {
        return mUserModel;
    }

    public String getToken() {
        return mToken;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getPwd() {
        return mPwd;
    }

    public String getLoginType() {
        return mLoginType;
    }

    /**
     * Encrypts with CryptHelper's DES using a fixed key taken from the Base64 constant, then
     * returns the ciphertext as Base64 without line wrapping. Any exception, including a null
     * input, gives null.
     */
    public String encodeData(String data) {
        try {
            byte[] keys = Base64.decode("ocewbYVbtmE=", Base64.NO_WRAP);
            byte[] encodeBytes = CryptHelper.des.encrypt(data.getBytes(StandardCharsets.UTF_8), keys);
            return Base64.encodeToString(encodeBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses encodeData. Null or empty input returns null without decrypting, and any decoding
     * or decryption failure also returns null.
     */
    public String decodeData(String data) {
        String result = null;
        try {
            if (!StringHelper.isNullOrEnpty(data)) {
                byte[] keys = Base64.decode("ocewbYVbtmE=", Base64.NO_WRAP);
                byte[] encodeBytes = Base64.decode(data, Base64.NO_WRAP);
                byte[] decodeBytes = CryptHelper.des.decrypt(encodeBytes, keys);
                result = new String(decodeBytes, StandardCharsets.UTF_8);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
