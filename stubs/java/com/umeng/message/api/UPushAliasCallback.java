package com.umeng.message.api;

/**
 * Stand-in for the Umeng push API the code uses (not served at this version): told whether an alias
 * was set, added or deleted.
 */
public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
