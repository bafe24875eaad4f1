/*
 * Carries one notice's display data: publish time, type name, two content forms, id, title image,
 * title, access count and date distance. Gson fills each field from its PascalCase JSON key. Every
 * field except the id is a String, so no number or date is parsed here.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoticeModel implements Serializable {


  /**
   * Fixed version id, so serialized instances stay readable after unrelated edits to this class.
   */
  private static final long serialVersionUID = -8702816813727707784L;

  /**
   * PublishTime
   */
  @SerializedName("PublishTime")
  private String publishTime;

  /**
   * NoticeTypeName
   */
  @SerializedName("NoticeTypeName")
  private String noticeTypeName;


  /**
   * Content
   */
  @SerializedName("Content")
  private String content;


  /**
   * ContentView
   */
  @SerializedName("ContentView")
  private String contentView;


  /**
   * NoticeId
   */
  @SerializedName("NoticeId")
  private int noticeId;

  /**
   * TitleImageName
   */
  @SerializedName("TitleImageName")
  private String titleImageName;


  /**
   * Title
   */
  @SerializedName("Title")
  private String title;

  /**
   * A String even though it holds a count; callers need Integer.parseInt or similar before doing
   * arithmetic, and must handle null or non-numeric text.
   */
  @SerializedName("AccessCount")
  private String accessCount;

  /**
   * Taken as sent from the server; nothing in this class computes it from publishTime.
   */
  @SerializedName("DateDistance")
  private String dateDistance;

  public String getPublishTime() {
    return publishTime;
  }

  public void setPublishTime(String publishTime) {
    this.publishTime = publishTime;
  }

  public String getNoticeTypeName() {
    return noticeTypeName;
  }

  public void setNoticeTypeName(String noticeTypeName) {
    this.noticeTypeName = noticeTypeName;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getContentView() {
    return contentView;
  }

  public void setContentView(String contentView) {
    this.contentView = contentView;
  }

  /**
   * Primitive int, so a missing "NoticeId" reads as 0; that cannot be told apart from a real id of
   * 0.
   */
  public int getNoticeId() {
    return noticeId;
  }

  public void setNoticeId(int noticeId) {
    this.noticeId = noticeId;
  }

  public String getTitleImageName() {
    return titleImageName;
  }

  public void setTitleImageName(String titleImageName) {
    this.titleImageName = titleImageName;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getAccessCount() {
    return accessCount;
  }

  public void setAccessCount(String accessCount) {
    this.accessCount = accessCount;
  }

  public String getDateDistance() {
    return dateDistance;
  }

  public void setDateDistance(String dateDistance) {
    this.dateDistance = dateDistance;
  }
}
