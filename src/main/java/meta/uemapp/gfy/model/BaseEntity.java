/*
 * Generic Gson envelope like the array variant, but it carries one typed ResultData object plus an
 * integer list. Gson can only fill T when it is given the full parameterized type.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 页面方法返回的 d 解析后的对象
 */
public class BaseEntity<T> {
    /**
     * A missing IsSuccess key leaves this false, so an absent flag reads as failure.
     */
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @SerializedName("Message")
    private String message;
    @SerializedName("ResultData")
    private T resultData;
    // 整型数组结果，如是否首次登录
    @SerializedName("ArrayValue")
    private List<Integer> arrayValue;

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

    /**
     * Null when ResultData is absent or is JSON null.
     */
    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }

    /**
     * Null when ArrayValue is absent, so check it before reading an index.
     */
    public List<Integer> getArrayValue() {
        return arrayValue;
    }
}
