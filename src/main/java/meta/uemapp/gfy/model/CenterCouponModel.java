/*
 * Serializable Gson holder for one coupon listing: a Total count and a List of entries, each entry
 * mapped by the nested static class. Total is read on its own from the JSON, not worked out from
 * the list's size.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CenterCouponModel implements Serializable {

    private static final long serialVersionUID = -1231537417586620868L;
    @SerializedName("Total")
    private Integer total;
    /**
     * Null when the "List" key is absent, and possibly empty when it is present, so check both
     * before iterating.
     */
    @SerializedName("List")
    private List<CenterCouponInfo> list;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<CenterCouponInfo> getList() {
        return list;
    }

    public void setList(List<CenterCouponInfo> list) {
        this.list = list;
    }

    /**
     * Being static, Gson can build entries without an outer instance, and implementing
     * Serializable lets the outer list be serialized along with them.
     */
    public static class CenterCouponInfo implements Serializable {
        private static final long serialVersionUID = -5812632483014694550L;

        @SerializedName("CouponId")
        private String couponId;
        /**
         * These two keys start in lower case while the others are capitalised; Gson matches keys
         * case-sensitively, so each must stay exactly as written.
         */
        @SerializedName("couponTypeName")
        private String couponTypeName;
        /**
         * The balance is a boxed Double and is null when the key is missing.
         */
        @SerializedName("Balance")
        private Double balance;
        @SerializedName("CouponName")
        private String couponName;
        @SerializedName("shopRangeName")
        private String shopRangeName;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public void setCouponTypeName(String couponTypeName) {
            this.couponTypeName = couponTypeName;
        }

        public Double getBalance() {
            return balance;
        }

        public void setBalance(Double balance) {
            this.balance = balance;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getShopRangeName() {
            return shopRangeName;
        }

        public void setShopRangeName(String shopRangeName) {
            this.shopRangeName = shopRangeName;
        }


    }
}
