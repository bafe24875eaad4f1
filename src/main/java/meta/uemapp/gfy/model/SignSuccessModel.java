/*
 * Holds the saved signature's file name. With no SerializedName, a JSON parse matches the key
 * fileName as written.
 */
package meta.uemapp.gfy.model;

import java.io.Serializable;

// 保存电子签名的结果
public class SignSuccessModel implements Serializable {
    private static final long serialVersionUID = -73588646102672830L;

    /**
     * fileName
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }
}
