/*
 * Holds one welfare coupon entry as Gson reads it from the server: identifiers, a coupon type id,
 * a Parvalue amount, begin and expiry date strings, and display text. All fields are wrappers or
 * strings filled directly by reflection, so any key the payload omits stays null, and the
 * accessors return values untouched.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WelfareInfo implements Serializable{
    @SerializedName("WelfareMedalId")
    private String welfareMedalId;
    @SerializedName("WelfareApplyId")
    private String welfareApplyId;
    /**
     * Long, so a JSON number outside int range still parses. A fractional value makes Gson fail.
     */
    @SerializedName("CouponTypeId")
    private Long couponTypeId;
    /**
     * Double accepts integer or fractional JSON numbers. It stays null when the key is absent.
     */
    @SerializedName("Parvalue")
    private Double parvalue;
    /**
     * Dates stay as server text with no parsing. Comparing BeginDate with ExpiredDate needs a
     * parse in the server's format first.
     */
    @SerializedName("BeginDate")
    private String beginDate;
    @SerializedName("ExpiredDate")
    private String expiredDate;
    @SerializedName("CouponTips")
    private String couponTips;
    @SerializedName("Remark")
    private String remark;

    public String getWelfareMedalId() {
        return welfareMedalId;
    }

    public void setWelfareMedalId(String welfareMedalId) {
        this.welfareMedalId = welfareMedalId;
    }

    public String getWelfareApplyId() {
        return welfareApplyId;
    }

    public void setWelfareApplyId(String welfareApplyId) {
        this.welfareApplyId = welfareApplyId;
    }

    public Long getCouponTypeId() {
        return couponTypeId;
    }

    public void setCouponTypeId(Long couponTypeId) {
        this.couponTypeId = couponTypeId;
    }

    public Double getParvalue() {
        return parvalue;
    }

    public void setParvalue(Double parvalue) {
        this.parvalue = parvalue;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getCouponTips() {
        return couponTips;
    }

    public void setCouponTips(String couponTips) {
        this.couponTips = couponTips;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
