/*
 * Gson model of one title-and-text pair inside a notice.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 通知列表项中的一项内容，显示为“标题: 文本”
public class NoticeContentInfo implements Serializable {
    private static final long serialVersionUID = 6968139351766754008L;

    /**
     * Either field is null when its key is absent, so check both before joining them.
     */
    @SerializedName("Title")
    private String title;
    @SerializedName("Text")
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
