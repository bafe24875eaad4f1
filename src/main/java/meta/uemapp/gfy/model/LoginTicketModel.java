/*
 * Gson model with one field, read from the accessToken key.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 登录票据换取的访问令牌
public class LoginTicketModel implements Serializable {
    private static final long serialVersionUID = 9015387967741182755L;

    /**
     * Null when accessToken is missing from the response.
     */
    @SerializedName("accessToken")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
