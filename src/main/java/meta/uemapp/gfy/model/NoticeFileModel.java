/*
 * Gson model of one notice attachment: a file path and a display name.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 通知附件
public class NoticeFileModel implements Serializable {
    private static final long serialVersionUID = 694900942767437355L;

    // 文件路径
    @SerializedName("FileId")
    private String fileId;
    /**
     * Display name; the value in FileId is what locates the file.
     */
    @SerializedName("FileName")
    private String fileName;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }
}
