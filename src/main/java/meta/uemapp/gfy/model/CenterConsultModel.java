/*
 * Serializable Gson holder for three consultation counts and a display flag, each reachable
 * through a plain getter and setter.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CenterConsultModel implements Serializable {
    /**
     * A fixed id keeps previously serialized instances readable for as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 7593861010007492829L;

    /**
     * Unlike the two Integer counts, this count is kept as a String, so it holds the JSON value as
     * text and must be parsed before doing arithmetic on it.
     */
    @SerializedName("PsycSurplusCount")
    private String psycSurplusCount;
    @SerializedName("PsycConsultingCount")
    private Integer psycConsultingCount;
    @SerializedName("PsycCompletedCount")
    private Integer psycCompletedCount;
    /**
     * All fields are boxed, so a key missing from the JSON leaves null, and callers must check for
     * null before unboxing.
     */
    @SerializedName("Show")
    private Boolean show;

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public String getPsycSurplusCount() {
        return psycSurplusCount;
    }

    public void setPsycSurplusCount(String psycSurplusCount) {
        this.psycSurplusCount = psycSurplusCount;
    }

    public Integer getPsycConsultingCount() {
        return psycConsultingCount;
    }

    public void setPsycConsultingCount(Integer psycConsultingCount) {
        this.psycConsultingCount = psycConsultingCount;
    }

    public Integer getPsycCompletedCount() {
        return psycCompletedCount;
    }

    public void setPsycCompletedCount(Integer psycCompletedCount) {
        this.psycCompletedCount = psycCompletedCount;
    }
}
