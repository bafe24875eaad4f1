/*
 * Serializable Gson holder for a list of mall categories, each entry mapped by the nested
 * MallSortInfo class.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeMallSortModel implements Serializable {

    private static final long serialVersionUID = -1394275361466022696L;

    /**
     * The JSON key is spelled "categorys" while the field is named categories; only the annotation
     * value decides what Gson reads, so the key must stay as written.
     */
    @SerializedName("categorys")
    private List<MallSortInfo> categories;

    public List<MallSortInfo> getCategories() {
        return categories;
    }

    public void setCategories(List<MallSortInfo> categories) {
        this.categories = categories;
    }

    /**
     * One category entry. Every numeric field is a boxed Long, so a missing key gives null rather
     * than 0, and callers must null-check before unboxing or comparing with ==.
     */
    public static class MallSortInfo implements Serializable {
        private static final long serialVersionUID = 5748036658328859242L;

        /**
         * Long ids compared with == test object identity; use equals to compare their values.
         */
        @SerializedName("CatId")
        private Long catId;
        @SerializedName("CatName")
        private String catName;
        @SerializedName("CatParentId")
        private Long catParentId;
        @SerializedName("ShopId")
        private Long shopId;
        @SerializedName("CatGrade")
        private Long catGrade;
        @SerializedName("CatType")
        private Long catType;
        @SerializedName("ProjectId")
        private Long projectId;
        /**
         * A count carried as a Long, not an int, alongside the id fields.
         */
        @SerializedName("GoodsCount")
        private Long goodsCount;

        /**
         * The accessors appear in a different order from the fields; the order has no effect on
         * how Gson maps the JSON.
         */
        public Long getProjectId() {
            return projectId;
        }

        public void setProjectId(Long projectId) {
            this.projectId = projectId;
        }

        public Long getShopId() {
            return shopId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public Long getCatId() {
            return catId;
        }

        public void setCatId(Long catId) {
            this.catId = catId;
        }

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public Long getCatParentId() {
            return catParentId;
        }

        public void setCatParentId(Long catParentId) {
            this.catParentId = catParentId;
        }

        public Long getCatGrade() {
            return catGrade;
        }

        public void setCatGrade(Long catGrade) {
            this.catGrade = catGrade;
        }

        public Long getCatType() {
            return catType;
        }

        public void setCatType(Long catType) {
            this.catType = catType;
        }

        public Long getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(Long goodsCount) {
            this.goodsCount = goodsCount;
        }

    }
}
