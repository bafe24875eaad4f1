/*
 * Read-only Gson model of one welfare section: a title and its list of WelfareModuleInfo entries,
 * with no setters.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// 福利专区
public class WelfareModuleModel implements Serializable {
    private static final long serialVersionUID = -5917576410639728591L;

    // 专区标题
    @SerializedName("Title")
    private String title;
    @SerializedName("List")
    private List<WelfareModuleInfo> list;

    public String getTitle() {
        return title;
    }

    /**
     * Null if the JSON has no List key.
     */
    public List<WelfareModuleInfo> getList() {
        return list;
    }
}
