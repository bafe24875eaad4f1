package com.umeng.message.api;

/**
 * Stand-in for the Umeng push API the code uses (not served at this version): told the device token
 * once the device is registered for push.
 */
public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
