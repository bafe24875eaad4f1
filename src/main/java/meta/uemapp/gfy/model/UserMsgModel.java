/*
 * Carries two unread-count figures that Gson parses from the all-lowercase keys noticenewcount and
 * couponnewcount. Both are Integer, so a missing key yields null rather than zero, and callers
 * must check before unboxing.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMsgModel implements Serializable {

    private static final long serialVersionUID = -8544540938533546279L;
    @SerializedName("noticenewcount")
    private Integer noticeNewCount;
    @SerializedName("couponnewcount")
    private Integer couponNewCount;

    public Integer getNoticeNewCount() {
        return noticeNewCount;
    }

    public void setNoticeNewCount(Integer noticeNewCount) {
        this.noticeNewCount = noticeNewCount;
    }

    public Integer getCouponNewCount() {
        return couponNewCount;
    }

    public void setCouponNewCount(Integer couponNewCount) {
        this.couponNewCount = couponNewCount;
    }
}
