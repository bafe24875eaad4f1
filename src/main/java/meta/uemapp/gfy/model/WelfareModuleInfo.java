/*
 * Describes one welfare module entry parsed by Gson: a type id and name, an icon, a parameter
 * string and a link, plus two primitive flags. The flags start at false. Gson leaves a field
 * untouched when its key is missing, so each flag stays false unless the payload says otherwise.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WelfareModuleInfo implements Serializable {

    private static final long serialVersionUID = -5206662492858018465L;
    @SerializedName("WelfareTypeId")
    private Long welfareTypeId;
    // 模块名称
    @SerializedName("WelfareTypeName")
    private String welfareTypeName;
    // 是否为福利
    @SerializedName("isWelfare")
    private boolean isWelfare = false;
    // 是否是添加的数据
    @SerializedName("IsAdd")
    private boolean isAdd = false;

    @SerializedName("IconImg")
    private String iconImg;
    /**
     * Param is kept as an opaque string, which this class neither parses nor validates.
     */
    @SerializedName("Param")
    private String param;
    // 跳转链接
    @SerializedName("welfareUrl")
    private String welfareUrl;

    public String getWelfareUrl() {
        return welfareUrl;
    }

    public void setWelfareUrl(String welfareUrl) {
        this.welfareUrl = welfareUrl;
    }

    /**
     * The key is lowercase isWelfare, while IsAdd starts with a capital. Gson matches each
     * exactly, so a key with different casing leaves the flag false.
     */
    public boolean isWelfare() {
        return isWelfare;
    }

    public void setWelfare(boolean welfare) {
        isWelfare = welfare;
    }

    public Long getWelfareTypeId() {
        return welfareTypeId;
    }

    public void setWelfareTypeId(Long welfareTypeId) {
        this.welfareTypeId = welfareTypeId;
    }

    public String getWelfareTypeName() {
        return welfareTypeName;
    }

    public void setWelfareTypeName(String welfareTypeName) {
        this.welfareTypeName = welfareTypeName;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getIconImg() {
        return iconImg;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
