/*
 * Generic Gson envelope whose IsSuccess, Message and ArrayValue keys fill the private fields by
 * reflection. Callers check the success flag before reading the typed list.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 页面方法返回的 d 解析后的数组对象
 */
public class BaseArrayEntity<T> {
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @SerializedName("Message")
    private String message;
    /**
     * Null when ArrayValue is absent, so check it before iterating.
     */
    @SerializedName("ArrayValue")
    private List<T> arrayValue;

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

    public List<T> getArrayValue() {
        return arrayValue;
    }
}
