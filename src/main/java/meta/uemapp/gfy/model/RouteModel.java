/*
 * Gson model of one rule that maps a web path to a native page.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 原生页面路由配置
public class RouteModel implements Serializable {
    private static final long serialVersionUID = 6297359082442463778L;

    // 网页路径，由 RouteUtil 按地址的 path 匹配
    @SerializedName("path")
    private String path;
    // 对应的原生页面
    @SerializedName("activityName")
    private String activityName;

    public String getPath() {
        return path;
    }

    /**
     * Returns the name as text, or null when activityName is absent.
     */
    public String getActivityName() {
        return activityName;
    }
}
