/*
 * Gson model of one entry in the longer notice list: id, title, publish time, cover image and a
 * list of title-and-text items.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// 更多通知列表项
public class NoticeMoreModel implements Serializable {
    private static final long serialVersionUID = -729899281175515312L;

    @SerializedName("Id")
    private Long id;
    @SerializedName("Title")
    private String title;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    @SerializedName("PublishTime")
    private String publishTime;
    // 封面图片
    @SerializedName("Image")
    private String image;
    // 显示的内容项
    @SerializedName("Content")
    private List<NoticeContentInfo> content;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getImage() {
        return image;
    }

    public List<NoticeContentInfo> getContent() {
        return content;
    }
}
