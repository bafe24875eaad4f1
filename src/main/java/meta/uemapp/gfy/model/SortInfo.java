/*
 * Gson model of a second-level department; as a picker item it shows its name.
 */
package meta.uemapp.gfy.model;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 二级部门
public class SortInfo implements Serializable, IPickerViewData {
    private static final long serialVersionUID = -5928799944953293131L;

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    // 选择器显示的文字
    @Override
    public String getPickerViewText() {
        // Null when name is absent, so the picker row gets null text.
        return name;
    }
}
