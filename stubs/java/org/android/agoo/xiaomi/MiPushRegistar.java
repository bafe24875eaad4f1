package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for the unserved Umeng Xiaomi push channel (org.android.agoo.xiaomi). The phone maker's push
 * service is not reachable here (no network, no vendor service), so registering does nothing and
 * messages come only through com.umeng.message.PushAgent.
 */
public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
