/*
 * Gathers device and app facts from Android APIs and turns them into a cached device identifier
 * for login. getDeviceId builds a JSON object of app version, OS release, serial, IMEI, Android
 * ID, MAC, brand and model, keeps the JSON in _devincInfo and the result of CryptHelper.md5 on it
 * in _deviceId. It does so only once the shared-private flag confirmPrivacyPolicy is "true". Both
 * fields are static, so the first successful build is reused for the rest of the process.
 * getLoginDeviceModel packs that id with model, brand, OS release, package name and version into a
 * DeviceModel.
 */
package meta.mhelper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.model.DeviceModel;

public class DeviceHelper {
    /**
     * Starts empty; getDeviceId builds it only while StringHelper.isNullOrEnpty reports it empty,
     * so once set it never changes.
     */
    private static String _deviceId="";
    /**
     * Set from the JSON just before hashing, so it may hold data even if the hash step threw.
     */
    private static String _devincInfo="";

    //获取当前设备的mac地址
    public static String getLocalMac(Context context){
        try{
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            if(wifiManager != null){
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if(wifiManager!=null){
                    String mac = wifiInfo.getMacAddress();
                    String mac2 = wifiInfo.getBSSID();
                    // Counts non-overlapping "00" pairs in the Wi-Fi MAC and in the BSSID,
                    // returning the BSSID when the MAC has more than three and the BSSID fewer
                    // than five, else the MAC. E.g. a MAC of 02 followed by five 00 groups counts
                    // five, so a BSSID with no "00" is returned instead.
                    Pattern pattern = Pattern.compile("00");
                    Matcher matcher = pattern.matcher(mac);
                    int index = 0;
                    while(matcher.find()){
                        index++;
                    }

                    Pattern pattern2 = Pattern.compile("00");
                    Matcher matcher2 = pattern2.matcher(mac2);
                    int index2 = 0;
                    while(matcher2.find()){
                        index2++;
                    }

                    if(index>3 && index2<5)
                        return mac2;
                    return mac;
                }
            }
        }catch(Exception ex){

        }
        return null;
    }
    //获取当前设备的android id
    public static String getAndroidId(Context context){
        ContentResolver localContentResolver = context.getContentResolver();
        if (localContentResolver != null)
            return Settings.Secure.getString(localContentResolver, Settings.Secure.ANDROID_ID);
        return null;
    }
    //获取当前设备的android 序列号
    public static String getOSUUID(Context context){
        // Reads the static Build.SERIAL field; the context is not used.
        return Build.SERIAL;
    }
    ///获取应用程序版本名称
    public static String getAppVersion(Context context){
        ////1、包管理器
        PackageManager packageManager = null;
        try{
            packageManager = context.getPackageManager();
            if (packageManager!=null){
                ////2、包的信息类PackageInfo
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if(packageInfo!=null)
                    return packageInfo.versionName;
            }
        }catch (PackageManager.NameNotFoundException ex){
            // A missing package is printed and ends in the null return.
            ex.printStackTrace();
        }
        return null;
    }

    //获取当前设备的版本
    public static String getOSVersion(){
        return Build.VERSION.RELEASE;
    }

    //获取IMEI，当前固定返回空字符串
    public static String getIMEI(Context context){
        return "";
    }
    /**
     * 设备唯一标识
     */
    public static String getDeviceId(Context context){
        // Until the policy is confirmed this returns the current _deviceId, which stays empty;
        // once an id exists the build is skipped even if the flag later changes.
        if(AppGlobal.get_sharePrivateData("confirmPrivacyPolicy").equals("true")
                && StringHelper.isNullOrEnpty(_deviceId)){
            try{
                JsonObject jsonObject = new JsonObject();
                String value = getAppVersion(context);
                jsonObject.addProperty("appVersion", value);////应用版本
                jsonObject.addProperty("osVersion", getOSVersion());////版本号
                jsonObject.addProperty("osUUID", getOSUUID(context));////序列号
                jsonObject.addProperty("imei", getIMEI(context));
                jsonObject.addProperty("androidId", getAndroidId(context));
                jsonObject.addProperty("localMac", getLocalMac(context));
                jsonObject.addProperty("brand", Build.BRAND);////品牌
                jsonObject.addProperty("model", Build.MODEL);////型号
                String deviceJson = jsonObject.toString();
                _devincInfo = deviceJson;
                // Any exception leaves _deviceId empty so the next call tries again.
                value = CryptHelper.md5(deviceJson);
                _deviceId = value;
            }catch(NoSuchAlgorithmException ex){
                ex.printStackTrace();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return _deviceId;
    }
    public static String getDeviceInfo(Context context){
        // Triggers a build when no id is cached; while the privacy flag is not "true", the
        // returned info stays empty.
        if(StringHelper.isNullOrEnpty(_deviceId)){
            getDeviceId(context);
        }
        return _devincInfo;
    }

    //登录使用的设备信息
    public static DeviceModel getLoginDeviceModel(Context context){
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setDeviceId(getDeviceId(context));
        deviceModel.setDeviceType(Build.MODEL);///手机型号
        deviceModel.setDeviceSystem(Build.BRAND);///手机品牌
        deviceModel.setVersion(String.valueOf(Build.VERSION.RELEASE));
        ////支持同一基座生成不同包名的应用
        String packageName=context.getPackageName();
        // Appends the appCompanyCode resource when it is not empty, e.g. package p.app with code
        // A1 reports p.app.A1, so apps built from one base report distinct names.
        if(!TextUtils.isEmpty(context.getString(R.string.appCompanyCode)))
            packageName=packageName + "." + context.getString(R.string.appCompanyCode);
        deviceModel.setPackageName(packageName);
        deviceModel.setPackageVersion(DeviceHelper.getAppVersion(context));
        deviceModel.setUserAgent(AppConfig.getUserAgent());
        return deviceModel;
    }
}
