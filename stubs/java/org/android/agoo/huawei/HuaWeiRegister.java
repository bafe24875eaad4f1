package org.android.agoo.huawei;

import android.content.Context;

/**
 * Stand-in for the unserved Umeng Huawei push channel (org.android.agoo.huawei). The phone maker's push
 * service is not reachable here (no network, no vendor service), so registering does nothing and
 * messages come only through com.umeng.message.PushAgent.
 */
public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
