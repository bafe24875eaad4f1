/*
 * Gson model wrapping a single flag.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 账号是否可用
public class EnableModel implements Serializable {
    private static final long serialVersionUID = 8572491092607224192L;

    /**
     * Boxed Boolean has three states: true, false, or null when Enabled is absent, and unboxing
     * that null throws.
     */
    @SerializedName("Enabled")
    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }
}
