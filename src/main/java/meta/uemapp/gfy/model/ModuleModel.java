/*
 * Describes one entry in a module list: its id, name, URLs, section, a numeric mini-program value
 * and a child flag. Gson fills each field from the JSON key in its annotation, so the key strings,
 * not the Java names, must match the server. The class is Serializable with a fixed
 * serialVersionUID, so an instance can be passed as a serialized extra without the runtime
 * computing a new version id.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModuleModel implements Serializable {

  private static final long serialVersionUID = 7446652106993491252L;

  /**
   * The banner URL is mapped from "BannerUrl"; the key is case-sensitive, so "bannerUrl" in the
   * JSON would leave this null.
   */
  @SerializedName("BannerUrl")
  private String bannerUrl;

  /**
   * ModuleId
   */
  @SerializedName("ModuleId")
  private String moduleId;

  /**
   * ModuleName
   */
  @SerializedName("ModuleName")
  private String moduleName;

  /**
   * DefaultUrl
   */
  @SerializedName("DefaultUrl")
  private String defaultUrl;

  /**
   * Section
   */
  @SerializedName("Section")
  private String section;

  /**
   * MiniProgram
   */
  @SerializedName("MiniProgram")
  private Long miniProgram;

  /**
   * HasChild
   */
  @SerializedName("HasChild")
  private boolean hasChild;

  public String getBannerUrl() {
    return bannerUrl;
  }

  public void setBannerUrl(String bannerUrl) {
    this.bannerUrl = bannerUrl;
  }

  public String getModuleId() {
    return moduleId;
  }

  public void setModuleId(String moduleId) {
    this.moduleId = moduleId;
  }

  public String getModuleName() {
    return moduleName;
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  public String getDefaultUrl() {
    return defaultUrl;
  }

  public void setDefaultUrl(String defaultUrl) {
    this.defaultUrl = defaultUrl;
  }

  public String getSection() {
    return section;
  }

  public void setSection(String section) {
    this.section = section;
  }

  /**
   * Boxed Long, so an absent "MiniProgram" key gives null; unboxing it without a check throws
   * NullPointerException.
   */
  public Long getMiniProgram() {
    return miniProgram;
  }

  public void setMiniProgram(Long miniProgram) {
    this.miniProgram = miniProgram;
  }

  /**
   * Primitive boolean, so an absent "HasChild" key reads as false, the same as an explicit false.
   */
  public boolean isHasChild() {
    return hasChild;
  }

  public void setHasChild(boolean hasChild) {
    this.hasChild = hasChild;
  }
}
