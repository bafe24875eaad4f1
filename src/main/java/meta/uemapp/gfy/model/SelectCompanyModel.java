/*
 * A single page of company results: a nullable next-page flag and a list of company entries, both
 * filled by Gson from "IsNextPage" and "ListData".
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SelectCompanyModel implements Serializable {
  private static final long serialVersionUID = 9103644831559666027L;

  /**
   * Boxed Boolean, so three states; unboxing a null flag in a plain if throws
   * NullPointerException.
   */
  @SerializedName("IsNextPage")
  private Boolean isNextPage;
  @SerializedName("ListData")
  private List<CompanyInfo> listData;

  public List<CompanyInfo> getListData() {
    return listData;
  }

  public void setListData(List<CompanyInfo> listData) {
    this.listData = listData;
  }

  public Boolean getNextPage() {
    return isNextPage;
  }

  public void setNextPage(Boolean nextPage) {
    isNextPage = nextPage;
  }

}
