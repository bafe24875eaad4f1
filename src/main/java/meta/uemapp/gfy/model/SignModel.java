/*
 * Holds signature data for coupon collection: an Integer flag, a signature file reference and the
 * signature data itself. None of its fields has an @SerializedName annotation, so any name-based
 * mapping uses the Java field names as keys.
 */
package meta.uemapp.gfy.model;

import java.io.Serializable;

public class SignModel implements Serializable {
  private static final long serialVersionUID = -3791048265545884211L;

  /**
   * isSignatureReceiveCoupon
   */
  private Integer isSignatureReceiveCoupon;

  /**
   * userSignatureFile
   */
  private String userSignatureFile;

  /**
   * Renaming this field would change its mapped key, because no annotation pins the name.
   */
  private String userSignatureData;

  /**
   * Integer rather than int, so an unset value is null; compare with equals or null-check before
   * unboxing.
   */
  public Integer getIsSignatureReceiveCoupon() {
    return isSignatureReceiveCoupon;
  }

  public void setIsSignatureReceiveCoupon(Integer isSignatureReceiveCoupon) {
    this.isSignatureReceiveCoupon = isSignatureReceiveCoupon;
  }

  public String getUserSignatureFile() {
    return userSignatureFile;
  }

  public void setUserSignatureFile(String userSignatureFile) {
    this.userSignatureFile = userSignatureFile;
  }

  public String getUserSignatureData() {
    return userSignatureData;
  }

  public void setUserSignatureData(String userSignatureData) {
    this.userSignatureData = userSignatureData;
  }
}
