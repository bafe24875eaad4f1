/*
 * Gson-mapped description of the device and the app package. The m-prefixed fields are written
 * under the camelCase keys given in @SerializedName, so renaming a field leaves the JSON
 * unchanged. Unlike the other models, this class does not implement Serializable.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

public class DeviceModel {

    @SerializedName("userAgent")
    private String mUserAgent;
    @SerializedName("deviceId")
    private String mDeviceId;
    @SerializedName("deviceType")
    private String mDeviceType;
    @SerializedName("deviceSystem")
    private String mDeviceSystem;
    /**
     * "version" and "packageVersion" are separate keys with separate fields, so filling one does
     * not fill the other.
     */
    @SerializedName("version")
    private String mVersion;
    /**
     * Every field is a String and defaults to null; Gson leaves out null fields unless
     * serializeNulls is turned on.
     */
    @SerializedName("packageName")
    private String mPackageName;
    @SerializedName("packageVersion")
    private String mPackageVersion;

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public String getDeviceSystem() {
        return mDeviceSystem;
    }

    public void setDeviceSystem(String deviceSystem) {
        mDeviceSystem = deviceSystem;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageVersion() {
        return mPackageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        mPackageVersion = packageVersion;
    }
}
