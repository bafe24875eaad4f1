/*
 * Holds an app name and its style text, mapped by Gson from "AppName" and "AppNameStyle", with no
 * logic of its own.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceTitleModel implements Serializable {


  private static final long serialVersionUID = -8877547018729490030L;

  @SerializedName("AppName")
  private String appName;

  @SerializedName("AppNameStyle")
  private String appNameStyle;

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getAppNameStyle() {
    return appNameStyle;
  }

  public void setAppNameStyle(String appNameStyle) {
    this.appNameStyle = appNameStyle;
  }
}
