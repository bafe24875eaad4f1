/*
 * Gson model with the same two JSON keys as EntryCakeModel, kept as its own type.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 淘票票登录入口
public class EntryMovieModel implements Serializable {
    private static final long serialVersionUID = -9036070615562069021L;

    @SerializedName("loginUrl")
    private String loginUrl;
    // 以 LoginInfo 表单字段提交
    @SerializedName("loginInfo")
    private String loginInfo;

    /**
     * Returns null when loginUrl is absent from the response.
     */
    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLoginInfo() {
        return loginInfo;
    }
}
