/*
 * Holds two values of a change-password response, a prompt flag and a phone number, which Gson
 * fills from the JSON keys in the annotations.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModifyPwdModel implements Serializable {
  private static final long serialVersionUID = 1567217705460211750L;

  /**
   * The flag is a String, not a boolean, so callers must compare its text; a missing key leaves
   * null.
   */
  @SerializedName("isTipModifyPwd")
  private String isTipModifyPwd;


  @SerializedName("phone")
  private String phone;

  public String getIsTipModifyPwd() {
    return isTipModifyPwd;
  }

  public void setIsTipModifyPwd(String isTipModifyPwd) {
    this.isTipModifyPwd = isTipModifyPwd;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }
}
