/*
 * Gson model of the login response: user info, cookie name-value pairs, per-cookie domain
 * settings, an expiry time and a token used in place of the password. CookieExtModel pairs a
 * cookie name with a domain.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

// 登录返回的用户信息
public class UserModel implements Serializable {
    private static final long serialVersionUID = -4102897136306342046L;

    /**
     * Null when the userInfo key is absent.
     */
    @SerializedName("userInfo")
    private UserInfo userInfo;
    // 需写入的 cookie，如 meta_tubs_userinfo、Auth_UemBoc
    @SerializedName("cookie")
    private Map<String, String> cookie;
    // cookie 的域名设置
    @SerializedName("cookieExt")
    private List<CookieExtModel> cookieExt;
    // cookie 过期时间，yyyy-MM-dd HH:mm:ss
    @SerializedName("cookieExpiresTime")
    private String cookieExpiresTime;
    // 自动登录时代替密码
    @SerializedName("aesData")
    private String aesData;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Map<String, String> getCookie() {
        return cookie;
    }

    public List<CookieExtModel> getCookieExt() {
        return cookieExt;
    }

    public String getCookieExpiresTime() {
        return cookieExpiresTime;
    }

    public String getAesData() {
        return aesData;
    }

    /**
     * Static nested, so Gson can build list elements without an outer instance.
     */
    public static class CookieExtModel implements Serializable {
        private static final long serialVersionUID = -4717074025427743080L;

        @SerializedName("name")
        private String name;
        @SerializedName("domain")
        private String domain;

        public String getName() {
            return name;
        }

        public String getDomain() {
            return domain;
        }
    }
}
