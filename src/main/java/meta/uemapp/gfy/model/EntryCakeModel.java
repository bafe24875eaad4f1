/*
 * Gson model of a login entry for a third-party page: a target address plus login data.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 蛋糕叔叔登录入口
public class EntryCakeModel implements Serializable {
    private static final long serialVersionUID = -1872943545936566139L;

    /**
     * Key is lower camel case, unlike the PascalCase keys of the envelope models.
     */
    @SerializedName("loginUrl")
    private String loginUrl;
    // JSON 对象文本，各项作为表单字段提交
    @SerializedName("loginInfo")
    private String loginInfo;

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLoginInfo() {
        return loginInfo;
    }
}
