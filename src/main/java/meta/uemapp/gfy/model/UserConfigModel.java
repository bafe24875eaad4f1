/*
 * Holds a user's configuration: project id, user id, shop URL, company id and default project id.
 * Gson fills them from camelCase keys. Ids use mixed types, with both project ids as Long and the
 * user and company ids as String, so comparisons between them must convert first.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserConfigModel implements Serializable {
  private static final long serialVersionUID = 3646890905840389408L;

  /**
   * Boxed Long: null when the key is absent, kept separate from defaultProjectId.
   */
  @SerializedName("projectId")
  private Long projectId;

  @SerializedName("userId")
  private String userId;

  @SerializedName("shopUrl")
  private String shopUrl;

  @SerializedName("companyId")
  private String companyId;

  @SerializedName("defaultProjectId")
  private Long defaultProjectId;

  /**
   * Returns null, not 0, for a missing id, so callers that fall back to getDefaultProjectId() must
   * null-check this first.
   */
  public Long getProjectId() {
    return projectId;
  }

  public void setProjectId(Long projectId) {
    this.projectId = projectId;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getShopUrl() {
    return shopUrl;
  }

  public void setShopUrl(String shopUrl) {
    this.shopUrl = shopUrl;
  }

  public String getCompanyId() {
    return companyId;
  }

  public void setCompanyId(String companyId) {
    this.companyId = companyId;
  }

  public Long getDefaultProjectId() {
    return defaultProjectId;
  }

  public void setDefaultProjectId(Long defaultProjectId) {
    this.defaultProjectId = defaultProjectId;
  }
}
