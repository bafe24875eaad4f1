/*
 * Gson model of a first-level department that also serves as a picker item, showing cName as its
 * text.
 */
package meta.uemapp.gfy.model;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 一级部门
public class SortCInfo implements Serializable, IPickerViewData {
    private static final long serialVersionUID = -8041418918287233242L;

    // 级别，"2" 表示有二级部门
    @SerializedName("class")
    private String classX;
    @SerializedName("cName")
    private String cName;

    public String getClassX() {
        return classX;
    }

    public String getcName() {
        return cName;
    }

    // 选择器显示的文字
    @Override
    public String getPickerViewText() {
        // Null when cName is absent, so the picker row gets null text.
        return cName;
    }
}
