/*
 * Wraps a single medal record under the JSON key "Medal", with the record itself as a nested
 * static class. Gson builds the outer object and then the nested one from the same payload, and
 * both classes are Serializable so the whole object can be stored or passed on. Callers must
 * null-check getMedal() before reading any field, because the key may be absent.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgMedalModel implements Serializable {
  private static final long serialVersionUID = -6656581857574608534L;

  /**
   * Null when the response has no "Medal" object; every read through getMedal() needs a guard.
   */
  @SerializedName("Medal")
  private MsgMedalInfo medal;

  public MsgMedalInfo getMedal() {
    return medal;
  }

  public void setMedal(MsgMedalInfo medal) {
    this.medal = medal;
  }

  /**
   * Static nested class, so Gson can create it without an outer instance. It keeps its own
   * serialVersionUID, separate from the outer class.
   */
  public static class MsgMedalInfo implements Serializable {

    private static final long serialVersionUID = 7223906754883588027L;

    @SerializedName("Id")
    private String id;

    @SerializedName("Type")
    private Long type;

    @SerializedName("Title")
    private String title;

    @SerializedName("Content")
    private String content;

    @SerializedName("Remark")
    private String remark;

    @SerializedName("Deleted")
    private Boolean deleted;

    @SerializedName("UnitSettlement")
    private String unitSettlement;

    @SerializedName("ReceivedTime")
    private String receivedTime;

    @SerializedName("IsPopup")
    private boolean isPopup;

    @SerializedName("BackgroundImg")
    private String backgroundImg;

    @SerializedName("WelfareMedalUserId")
    private Long welfareMedalUserId;

    /**
     * Gson binds the isPopup field directly, so the shortened accessor names isPopup/setPopup do
     * not affect the JSON key "IsPopup".
     */
    public boolean isPopup() {
      return isPopup;
    }

    public void setPopup(boolean popup) {
      isPopup = popup;
    }

    /**
     * Boxed Long: an absent key gives null, unlike the primitive popup flag, which falls back to
     * false.
     */
    public Long getWelfareMedalUserId() {
      return welfareMedalUserId;
    }

    public void setWelfareMedalUserId(Long welfareMedalUserId) {
      this.welfareMedalUserId = welfareMedalUserId;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public Long getType() {
      return type;
    }

    public void setType(Long type) {
      this.type = type;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getRemark() {
      return remark;
    }

    public void setRemark(String remark) {
      this.remark = remark;
    }

    /**
     * Three states: true, false, or null when "Deleted" is missing;
     * Boolean.TRUE.equals(getDeleted()) treats null as false without unboxing.
     */
    public Boolean getDeleted() {
      return deleted;
    }

    public void setDeleted(Boolean deleted) {
      this.deleted = deleted;
    }

    public String getUnitSettlement() {
      return unitSettlement;
    }

    public void setUnitSettlement(String unitSettlement) {
      this.unitSettlement = unitSettlement;
    }

    public String getBackgroundImg() {
      return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
      this.backgroundImg = backgroundImg;
    }

    /**
     * Kept as raw text with no parsing here, so any date handling is the caller's job.
     */
    public String getReceivedTime() {
      return receivedTime;
    }

    public void setReceivedTime(String receivedTime) {
      this.receivedTime = receivedTime;
    }
  }
}
