/*
 * Gson model of the shop login entry. Here loginInfo arrives as a JSON object, which Gson maps
 * into string key-value pairs, not as text.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

// 商城登录入口
public class EntryShopModel implements Serializable {
    private static final long serialVersionUID = -3906604133077936736L;

    @SerializedName("loginUrl")
    private String loginUrl;
    // 拼接到 loginUrl 的参数
    @SerializedName("loginInfo")
    private Map<String, String> loginInfo;

    public String getLoginUrl() {
        return loginUrl;
    }

    public Map<String, String> getLoginInfo() {
        // Null when loginInfo is absent; a non-string JSON value makes the parse fail.
        return loginInfo;
    }
}
