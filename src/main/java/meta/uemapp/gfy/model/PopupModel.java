/*
 * Gson model of a page's popup settings. ListData holds one PopupInfo per popup, each with id,
 * title, type, content, target address, display count and close-button style. The nested PopupInfo
 * class is static and Serializable like the outer model, so Gson builds list elements without an
 * outer instance.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// 页面弹窗设置
public class PopupModel implements Serializable {
    private static final long serialVersionUID = -6559309127635668066L;

    /**
     * Null when ListData is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("ListData")
    private List<PopupInfo> listData;

    public List<PopupInfo> getListData() {
        return listData;
    }

    public static class PopupInfo implements Serializable {
        private static final long serialVersionUID = 3886132702851912863L;

        /**
         * Boxed, so null when PopupId is absent.
         */
        @SerializedName("PopupId")
        private Long popupId;
        @SerializedName("PopupTitle")
        private String popupTitle;
        // 弹窗类型：图片、文字、视频
        @SerializedName("Type")
        private String type;
        // 图片或视频路径，文字弹窗时为内容
        @SerializedName("PopupContent")
        private String popupContent;
        /**
         * Null when no TargetUrl is sent.
         */
        @SerializedName("TargetUrl")
        private String targetUrl;
        // 弹出次数设置
        @SerializedName("PopupCount")
        private long popupCount;
        // 关闭按钮样式
        @SerializedName("PopCloseType")
        private int popCloseType;

        public Long getPopupId() {
            return popupId;
        }

        public String getPopupTitle() {
            return popupTitle;
        }

        public String getType() {
            return type;
        }

        public String getPopupContent() {
            return popupContent;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public long getPopupCount() {
            return popupCount;
        }

        public int getPopCloseType() {
            return popCloseType;
        }
    }
}
