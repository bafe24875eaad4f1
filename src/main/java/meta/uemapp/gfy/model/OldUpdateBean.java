/*
 * Holds the five text fields of an update check: download URL, forced-update text and version,
 * normal update text and version. Gson maps them from the lowercase keys in the annotations.
 * Unlike its sibling models, it is not Serializable and has no no-argument constructor, so it is
 * built either by the JSON mapper or through the five-argument constructor.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

/**
 * 类描述：旧的版本更新实体类
 */

public class OldUpdateBean {

  /**
   * Package-private fields, so classes in this package can read them directly and skip the
   * getters.
   */
  @SerializedName("appurl")
  String mAppUrl;
  @SerializedName("forceUpdateContent")
  String mForceUpdateContent;
  @SerializedName("forceUpdateVersion")
  String mForceUpdateVersion;
  @SerializedName("updateContent")
  String mUpdateContent;
  @SerializedName("version")
  String mVersion;

  /**
   * Every parameter is a String, so swapping two arguments still compiles; for example, passing
   * version before updateContent would store the version text as the update notes.
   */
  public OldUpdateBean(String appUrl, String forceUpdateContent, String forceUpdateVersion, String
      updateContent, String version) {
    this.mAppUrl = appUrl;
    this.mForceUpdateContent = forceUpdateContent;
    this.mForceUpdateVersion = forceUpdateVersion;
    this.mUpdateContent = updateContent;
    this.mVersion = version;
  }


  public String getAppUrl() {
    return mAppUrl;
  }

  public void setAppUrl(String appUrl) {
    this.mAppUrl = appUrl;
  }

  public String getForceUpdateContent() {
    return mForceUpdateContent;
  }

  public void setForceUpdateContent(String forceUpdateContent) {
    this.mForceUpdateContent = forceUpdateContent;
  }

  public String getForceUpdateVersion() {
    return mForceUpdateVersion;
  }

  public void setForceUpdateVersion(String forceUpdateVersion) {
    this.mForceUpdateVersion = forceUpdateVersion;
  }

  public String getUpdateContent() {
    return mUpdateContent;
  }

  public void setUpdateContent(String updateContent) {
    this.mUpdateContent = updateContent;
  }

  public String getVersion() {
    return mVersion;
  }

  public void setVersion(String version) {
    this.mVersion = version;
  }

}
