package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.tag.TagManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Umeng push client the code uses (com.umeng.message; only push 6.0.1 is served, with
 * another API). There is no push server here, so nothing goes over the network: registering hands back
 * a device token derived from the device (its ANDROID_ID, maker and model, and the app's package), and
 * the token, tags, aliases (per alias type) and the on/off switch are kept in the SharedPreferences
 * file "upush_agent". Messages reach the app through the message handler, and taps on the
 * notifications it shows reach the notification click handler (see NotificationClickReceiver).
 */
public class PushAgent {
    private static PushAgent sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private final TagManager mTagManager;
    private final ArrayDeque<Integer> mShownNotifications = new ArrayDeque<>();
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler mNotificationClickHandler = new UmengNotificationClickHandler();
    private String mResourcePackageName;
    private int mDisplayNotificationNumber;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPreferences = mContext.getSharedPreferences("upush_agent", Context.MODE_PRIVATE);
        mTagManager = new TagManager(mPreferences);
        mResourcePackageName = mContext.getPackageName();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /**
     * The package whose resources (the app icon) the notifications use.
     */
    public void setResourcePackageName(String packageName) {
        mResourcePackageName = packageName;
    }

    String getResourcePackageName() {
        return mResourcePackageName;
    }

    public void register(UPushRegisterCallback callback) {
        String token;
        try {
            token = deviceToken();
        } catch (Exception e) {
            callback.onFailure("-1", String.valueOf(e.getMessage()));
            return;
        }
        mPreferences.edit().putString("device_token", token).apply();
        callback.onSuccess(token);
    }

    private String deviceToken() throws Exception {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + mContext.getPackageName();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.substring(0, 44);
    }

    /**
     * The token handed out by register, or "" before the first registration.
     */
    public String getRegistrationId() {
        return mPreferences.getString("device_token", "");
    }

    /**
     * Launch statistics go to the push server, which is not reached here, so nothing is recorded.
     */
    public void onAppStart() {
    }

    public TagManager getTagManager() {
        return mTagManager;
    }

    /**
     * Makes this the only alias of its type.
     */
    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        changeAlias(alias, type, callback, 0);
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        changeAlias(alias, type, callback, 1);
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        changeAlias(alias, type, callback, 2);
    }

    private synchronized void changeAlias(String alias, String type, UPushAliasCallback callback, int op) {
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(type)) {
            callback.onMessage(false, "alias or alias type is empty");
            return;
        }
        String key = "alias_" + type;
        Set<String> aliases = new HashSet<>(mPreferences.getStringSet(key, Collections.emptySet()));
        if (op == 0) {
            aliases.clear();
        }
        if (op == 2) {
            aliases.remove(alias);
        } else {
            aliases.add(alias);
        }
        mPreferences.edit().putStringSet(key, aliases).apply();
        callback.onMessage(true, "");
    }

    public void enable(UPushSettingCallback callback) {
        mPreferences.edit().putBoolean("enabled", true).apply();
        callback.onSuccess();
    }

    public void disable(UPushSettingCallback callback) {
        mPreferences.edit().putBoolean("enabled", false).apply();
        callback.onSuccess();
    }

    boolean isEnabled() {
        return mPreferences.getBoolean("enabled", true);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }

    /**
     * How many push notifications stay shown at most (older ones are taken away); 0 means no limit.
     */
    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    /**
     * Notes a shown notification and returns the ids of those that must go to respect the limit.
     */
    synchronized Integer[] noteShown(int id) {
        mShownNotifications.remove(id);
        mShownNotifications.addLast(id);
        ArrayDeque<Integer> removed = new ArrayDeque<>();
        while (mDisplayNotificationNumber > 0 && mShownNotifications.size() > mDisplayNotificationNumber) {
            removed.add(mShownNotifications.removeFirst());
        }
        return removed.toArray(new Integer[0]);
    }
}
