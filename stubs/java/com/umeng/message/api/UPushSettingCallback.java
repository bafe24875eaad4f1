package com.umeng.message.api;

/**
 * Stand-in for the Umeng push API the code uses (not served at this version): told whether push was
 * switched on or off.
 */
public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
