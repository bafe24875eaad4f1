/*
 * Gson model of one search channel with its id, display name and selection state.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 搜索渠道
public class ChannelSearchModel implements Serializable {
    private static final long serialVersionUID = -4775383476809300563L;

    /**
     * Boxed Long, so a missing Id reads as null rather than 0.
     */
    @SerializedName("Id")
    private Long id;
    @SerializedName("Name")
    private String name;
    /**
     * Primitive, so a missing Selected key reads as false.
     */
    @SerializedName("Selected")
    private boolean selected;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return selected;
    }
}
