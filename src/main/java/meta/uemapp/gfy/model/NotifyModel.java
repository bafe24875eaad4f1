/*
 * Gson model of a push payload. Its only part read here is the nested extra object, which holds
 * the address to open.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 推送消息
public class NotifyModel implements Serializable {
    private static final long serialVersionUID = 1493131845975573938L;

    /**
     * Null when extra is missing, so check it before calling getUrl.
     */
    @SerializedName("extra")
    private ExtraInfo extra;

    public ExtraInfo getExtra() {
        return extra;
    }

    // 推送附加参数
    public static class ExtraInfo implements Serializable {
        /**
         * Nested class has its own version id, so its serialized form is checked separately.
         */
        private static final long serialVersionUID = -4415772587857545800L;

        // 点击后打开的地址
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
