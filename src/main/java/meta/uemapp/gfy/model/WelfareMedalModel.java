/*
 * Wraps a single medal record that the server nests under the Medal key. Gson builds the outer
 * object and then the static nested MedalInfo from that sub-object. MedalInfo carries the medal's
 * text, background image, coupon type name, date strings and Parvalue amount. Both classes are
 * Serializable with fixed serialVersionUIDs, so the pair can be written and read back together.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WelfareMedalModel implements Serializable{
    private static final long serialVersionUID = 6109752673409658302L;
    /**
     * Null when the payload has no Medal key, so callers must check it before reading any medal
     * field.
     */
    @SerializedName("Medal")
    private MedalInfo medal;

    public MedalInfo getMedal() {
        return medal;
    }

    public void setMedal(MedalInfo medal) {
        this.medal = medal;
    }

    /**
     * Declared static so it holds no hidden reference to a WelfareMedalModel instance. Gson can
     * therefore construct it on its own, and it can be serialized by itself.
     */
    public static class MedalInfo implements Serializable{
        /**
         * Separate from the outer class's serialVersionUID. Changing either one breaks reading
         * objects that were serialized before the change.
         */
        private static final long serialVersionUID = 7013555314324158780L;
        @SerializedName("Id")
        private String id;
        // 徽章类别
        @SerializedName("Type")
        private Long type;
        @SerializedName("Title")
        private String title;
        @SerializedName("Content")
        private String content;
        @SerializedName("Remark")
        private String remark;
        /**
         * Null when the key is absent, so a not-deleted check should not rely on unboxing this
         * value.
         */
        @SerializedName("Deleted")
        private Boolean deleted;
        @SerializedName("Postscript")
        private String postscript;
        @SerializedName("UnitSettlement")
        private String unitSettlement;
        @SerializedName("BackgroundImg")
        private String backgroundImg;
        @SerializedName("CouponTypeName")
        private String couponTypeName;
        /**
         * As in WelfareInfo, BeginDate and ExpiredDate stay raw strings, because Gson does no date
         * conversion here.
         */
        @SerializedName("BeginDate")
        private String beginDate;
        @SerializedName("ExpiredDate")
        private String expiredDate;
        @SerializedName("Parvalue")
        private Double parvalue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The field is a Long wrapper, so a missing key gives null. Comparing it with == against
         * another Long compares references outside the small cached range of -128 to 127, so
         * equals is needed.
         */
        public Long getType() {
            return type;
        }

        public void setType(Long type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Boolean getDeleted() {
            return deleted;
        }

        public void setDeleted(Boolean deleted) {
            this.deleted = deleted;
        }

        public String getPostscript() {
            return postscript;
        }

        public void setPostscript(String postscript) {
            this.postscript = postscript;
        }

        public String getUnitSettlement() {
            return unitSettlement;
        }

        public void setUnitSettlement(String unitSettlement) {
            this.unitSettlement = unitSettlement;
        }

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public void setCouponTypeName(String couponTypeName) {
            this.couponTypeName = couponTypeName;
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

        public Double getParvalue() {
            return parvalue;
        }

        public void setParvalue(Double parvalue) {
            this.parvalue = parvalue;
        }
    }
}
