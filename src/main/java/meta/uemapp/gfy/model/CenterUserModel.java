/*
 * Read-only Gson model of the profile fields for the personal centre. With no setters, Gson fills
 * the fields by reflection, and Serializable lets instances be written with Java serialization.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 个人中心用户信息
public class CenterUserModel implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -1582130963627780590L;

    // Read by MyCenterFragment; the keys follow UserInfo and the other MyCenterApi models.
    @SerializedName("UserName")
    private String userName;
    @SerializedName("MobilePhone")
    private String mobilePhone;
    @SerializedName("CompanyName")
    private String companyName;
    @SerializedName("Department")
    private String department;
    @SerializedName("PhotoFileName")
    private String photoFileName;

    /**
     * Each getter returns null when its key is missing from the JSON.
     */
    public String getUserName() {
        return userName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartment() {
        return department;
    }

    public String getPhotoFileName() {
        return photoFileName;
    }
}
