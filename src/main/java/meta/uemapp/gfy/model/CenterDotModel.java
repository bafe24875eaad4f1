/*
 * Serializable Gson holder for three pending-order counts: awaiting payment, awaiting shipping and
 * awaiting receipt.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CenterDotModel implements Serializable {

    private static final long serialVersionUID = 321252096808883717L;

    @SerializedName("DelayPay")
    private Integer delayPay;
    @SerializedName("DelaySend")
    private Integer delaySend;
    /**
     * The key is matched exactly as spelled, "DelayRecive"; each count is null rather than 0 when
     * its key is absent.
     */
    @SerializedName("DelayRecive")
    private Integer delayRecive;

    public Integer getDelayPay() {
        return delayPay;
    }

    public void setDelayPay(Integer delayPay) {
        this.delayPay = delayPay;
    }

    public Integer getDelaySend() {
        return delaySend;
    }

    public void setDelaySend(Integer delaySend) {
        this.delaySend = delaySend;
    }

    public Integer getDelayRecive() {
        return delayRecive;
    }

    public void setDelayRecive(Integer delayRecive) {
        this.delayRecive = delayRecive;
    }
}
