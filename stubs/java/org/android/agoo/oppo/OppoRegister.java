package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for the unserved Umeng OPPO push channel (org.android.agoo.oppo). The phone maker's push
 * service is not reachable here (no network, no vendor service), so registering does nothing and
 * messages come only through com.umeng.message.PushAgent.
 */
public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
