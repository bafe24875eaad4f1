/*
 * Holds extra welfare popup data that Gson reads from capitalised JSON keys: a show flag, a
 * company name and a user name. A fixed serial version id keeps Java serialization stable.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 福利弹窗附加信息
public class WelfareExInfo implements Serializable {
    private static final long serialVersionUID = 7512008089421370535L;

    // 是否显示公司名称
    @SerializedName("IsWelfareShow")
    private boolean isWelfareShow;
    @SerializedName("CompanyName")
    private String companyName;
    @SerializedName("UserName")
    private String userName;

    /**
     * Reads false when the JSON lacks IsWelfareShow, since Gson leaves the primitive at its
     * default.
     */
    public boolean isWelfareShow() {
        return isWelfareShow;
    }

    public void setWelfareShow(boolean welfareShow) {
        isWelfareShow = welfareShow;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
