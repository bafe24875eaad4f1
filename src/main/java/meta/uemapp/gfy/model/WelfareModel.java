/*
 * Groups one WelfareInfo under the list key, a WelfareExInfo under ExInfo, and several display
 * strings for colors, images and tip text. Gson fills all of them by reflection from their
 * matching keys, and any missing key leaves its field null.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 福利页面信息对象
public class WelfareModel implements Serializable {
    // 福利信息
    @SerializedName("list")
    private WelfareInfo list;
    @SerializedName("PopInfomation")
    private String popInfomation;
    // 背景颜色
    @SerializedName("BgColor")
    private String bgColor;
    /**
     * PictureUrl and Guestimgsrc are plain strings. Nothing here checks that they hold valid
     * addresses.
     */
    @SerializedName("PictureUrl")
    private String pictureUrl;
    @SerializedName("Guestimgsrc")
    private String guestimgsrc;
    // 文本颜色
    @SerializedName("FontColor")
    private String fontColor;
    @SerializedName("TitleTip")
    private String titleTip;
    /**
     * This is the nested object under ExInfo. It is null when the payload omits it, so callers of
     * getExInfo must check before use.
     */
    @SerializedName("ExInfo")
    private WelfareExInfo exInfo;

    public WelfareExInfo getExInfo() {
        return exInfo;
    }

    public void setExInfo(WelfareExInfo exInfo) {
        this.exInfo = exInfo;
    }

    /**
     * Returns a single WelfareInfo despite the name. The list key must therefore carry a JSON
     * object, and a JSON array there makes Gson throw JsonSyntaxException.
     */
    public WelfareInfo getList() {
        return list;
    }

    public void setList(WelfareInfo list) {
        this.list = list;
    }

    public String getPopInfomation() {
        return popInfomation;
    }

    public void setPopInfomation(String popInfomation) {
        this.popInfomation = popInfomation;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getGuestimgsrc() {
        return guestimgsrc;
    }

    public void setGuestimgsrc(String guestimgsrc) {
        this.guestimgsrc = guestimgsrc;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getTitleTip() {
        return titleTip;
    }

    public void setTitleTip(String titleTip) {
        this.titleTip = titleTip;
    }
}
