/*
 * Serializable Gson holder for a page of goods: an overall total count and the list of GoodModel
 * entries.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MallGoodsModel implements Serializable {
    private static final long serialVersionUID = 8209244032811688259L;

    /**
     * The total is a boxed Long read separately from the list, so it can differ from the list's
     * size and is null when the key is absent.
     */
    @SerializedName("goodsTotalCount")
    private Long goodsTotalCount;
    @SerializedName("goodsList")
    private List<GoodModel> goodsList;

    public Long getGoodsTotalCount() {
        return goodsTotalCount;
    }

    public void setGoodsTotalCount(Long goodsTotalCount) {
        this.goodsTotalCount = goodsTotalCount;
    }

    public List<GoodModel> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodModel> goodsList) {
        this.goodsList = goodsList;
    }
}
