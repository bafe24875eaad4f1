/*
 * Read-only Gson model of the two WeChat user ids, unionId and openId, taken from JSON keys of the
 * same names.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 微信授权得到的用户标识
public class WxIdModel implements Serializable {
    private static final long serialVersionUID = -7908601332923338770L;

    @SerializedName("unionId")
    private String unionId;
    @SerializedName("openId")
    private String openId;

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }
}
