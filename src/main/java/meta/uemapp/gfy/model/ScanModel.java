/*
 * Gson model of a scan check result: an address, its parameters and a type code.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

// 扫码校验结果
public class ScanModel implements Serializable {
    private static final long serialVersionUID = -8259936073338297261L;

    @SerializedName("Url")
    private String url;
    // 页面参数
    @SerializedName("Param")
    private Map<String, Object> param;
    // 1 提交校验，2、3 打开页面
    @SerializedName("Type")
    private int type;

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParam() {
        return param;
    }

    public int getType() {
        return type;
    }
}
