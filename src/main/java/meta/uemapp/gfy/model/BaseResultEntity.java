/*
 * Gson envelope holding only the success flag and message, for responses whose outcome needs no
 * payload.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

/**
 * 页面方法返回的 d 解析后的结果对象
 */
public class BaseResultEntity<T> {
    /**
     * Defaults to false when the key is missing, so an absent flag reads as failure.
     */
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @SerializedName("Message")
    private String message;

    public boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
