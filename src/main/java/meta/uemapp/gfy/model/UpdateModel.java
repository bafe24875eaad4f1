/*
 * Gson model of an available app update: version text, package address, HTML notes and a force
 * flag.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 版本更新信息
public class UpdateModel implements Serializable {
    private static final long serialVersionUID = 3085675837857748638L;

    /**
     * Kept as text, so versions must be parsed before comparing; as strings, 1.10 sorts before
     * 1.9.
     */
    @SerializedName("version")
    private String version;
    // 安装包地址
    @SerializedName("apkPath")
    private String apkPath;
    // 更新说明（HTML）
    @SerializedName("description")
    private String description;
    // 是否强制更新
    @SerializedName("forceUpdate")
    private Boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public String getApkPath() {
        return apkPath;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getForceUpdate() {
        return forceUpdate;
    }
}
