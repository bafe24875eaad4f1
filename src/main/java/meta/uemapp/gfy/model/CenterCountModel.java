/*
 * Serializable Gson holder for coupon, medal and points totals, plus a flag for whether points are
 * enabled.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CenterCountModel implements Serializable {
    private static final long serialVersionUID = 1119347130306207251L;

    @SerializedName("CouponCount")
    private Integer couponCount;
    @SerializedName("MedalCount")
    private Integer medalCount;
    /**
     * The key is matched exactly as spelled, "IsPointsEnabeld", and its accessors keep the same
     * spelling without the "is" prefix.
     */
    @SerializedName("IsPointsEnabeld")
    private Boolean isPointsEnabeld;
    /**
     * Points are a Double, so fractional values survive; like every field here, it is null when
     * the key is absent.
     */
    @SerializedName("PointsCount")
    private Double pointsCount;

    public Integer getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(Integer couponCount) {
        this.couponCount = couponCount;
    }

    public Integer getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(Integer medalCount) {
        this.medalCount = medalCount;
    }

    public Boolean getPointsEnabeld() {
        return isPointsEnabeld;
    }

    public void setPointsEnabeld(Boolean pointsEnabeld) {
        isPointsEnabeld = pointsEnabeld;
    }

    public Double getPointsCount() {
        return pointsCount;
    }

    public void setPointsCount(Double pointsCount) {
        this.pointsCount = pointsCount;
    }
}
