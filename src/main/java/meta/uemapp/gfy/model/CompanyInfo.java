/*
 * Gson model of one selectable company. Unlike most models here it has setters, so instances can
 * also be built or edited in code.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 可选公司
public class CompanyInfo implements Serializable {
    private static final long serialVersionUID = -4486226949926386491L;

    /**
     * Kept as text; null when CompanyId is absent.
     */
    @SerializedName("CompanyId")
    private String companyId;
    // 公司全称
    @SerializedName("FullName")
    private String fullName;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
