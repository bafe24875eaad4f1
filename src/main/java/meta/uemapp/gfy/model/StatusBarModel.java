/*
 * Gson model of a page's request for full screen and a status bar style.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 网页设置的全屏和状态栏样式
public class StatusBarModel implements Serializable {
    private static final long serialVersionUID = 8632896504584325195L;

    /**
     * Primitive flags: missing keys read as false, meaning neither full screen nor dark font.
     */
    @SerializedName("fullScreen")
    private boolean fullScreen;
    // 状态栏颜色
    @SerializedName("color")
    private String color;
    // 状态栏深色字体
    @SerializedName("darkFont")
    private boolean darkFont;

    public boolean getFullScreen() {
        return fullScreen;
    }

    public String getColor() {
        return color;
    }

    public boolean isDarkFont() {
        return darkFont;
    }
}
