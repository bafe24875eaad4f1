/*
 * Holds one page of notice entries plus a flag telling whether another page follows. Gson fills
 * the list from "ListData" and the flag from "IsNextPage"; a paging caller reads isNextPage() to
 * decide whether to request more.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NoticeListModel implements Serializable {
  private static final long serialVersionUID = 4402968978818616537L;


  /**
   * ListData
   */
  @SerializedName("ListData")
  private List<NoticeMoreModel> mList;


  /**
   * Primitive boolean: when the key is missing this reads false, so paging stops rather than
   * loops.
   */
  @SerializedName("IsNextPage")
  private boolean mIsNextPage  ;


  /**
   * May be null when "ListData" is absent, so check for null, not only for an empty list.
   */
  public List<NoticeMoreModel> getList() {
    return mList;
  }

  public void setList(List<NoticeMoreModel> list) {
    this.mList = list;
  }

  public boolean isNextPage() {
    return mIsNextPage;
  }

  public void setNextPage(boolean mIsNextPage) {
    this.mIsNextPage = mIsNextPage;
  }
}
