/*
 * Gson model of one company a normal account may switch to.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 普通账号可切换的公司
public class NormalCompanyInfo implements Serializable {
    private static final long serialVersionUID = -543773777086589986L;

    @SerializedName("CompanyId")
    private String companyId;
    @SerializedName("CompanyName")
    private String companyName;
    // 是否当前所属公司
    @SerializedName("IsSelect")
    private boolean isSelect;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
