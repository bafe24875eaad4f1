/*
 * Gson model of one unread message: id, type, title, HTML body, a linked object id and whether it
 * should pop up.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 用户未读消息
public class MsgModel implements Serializable {
    private static final long serialVersionUID = 1436284120613156808L;

    /**
     * Boxed, so null when MessageId is absent.
     */
    @SerializedName("MessageId")
    private Long messageId;
    // 消息类型：生日祝福、抽奖通知等
    @SerializedName("MessageType")
    private String messageType;
    @SerializedName("MessageTitle")
    private String messageTitle;
    // 内容（HTML）
    @SerializedName("Content")
    private String content;
    // 关联对象 id，如抽奖 id
    @SerializedName("MsgObjectId")
    private String msgObjectId;
    // 是否弹窗
    @SerializedName("Pop")
    private boolean pop;

    public Long getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getContent() {
        return content;
    }

    public String getMsgObjectId() {
        return msgObjectId;
    }

    public boolean getPop() {
        return pop;
    }
}
