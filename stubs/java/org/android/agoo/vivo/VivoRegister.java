package org.android.agoo.vivo;

import android.content.Context;

/**
 * Stand-in for the unserved Umeng vivo push channel (org.android.agoo.vivo). The phone maker's push
 * service is not reachable here (no network, no vendor service), so registering does nothing and
 * messages come only through com.umeng.message.PushAgent.
 */
public class VivoRegister {
    public static void register(Context context) {
    }
}
