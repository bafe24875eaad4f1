/*
 * Holds two lists of different element types, keyed "childList" and "list", each filled separately
 * by Gson with no link between them. Either list may be null when its key is absent.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SortModel implements Serializable {
  private static final long serialVersionUID = 7266025550546656417L;

  @SerializedName("childList")
  private List<SortInfo> childList;

  @SerializedName("list")
  private List<SortCInfo> list;

  public List<SortCInfo> getList() {
    return list;
  }

  public void setList(List<SortCInfo> list) {
    this.list = list;
  }

  public List<SortInfo> getChildList() {
    return childList;
  }

  public void setChildList(List<SortInfo> childList) {
    this.childList = childList;
  }
}
