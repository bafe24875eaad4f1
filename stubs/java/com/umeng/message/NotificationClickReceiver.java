package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push client the code uses: receives the taps on (and swipes away of) the push
 * notifications and hands them to the notification click handler set on PushAgent. It has to be
 * declared in the manifest.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    public static final String ACTION_CLICK = "com.umeng.message.NOTIFICATION_CLICK";
    public static final String ACTION_DISMISS = "com.umeng.message.NOTIFICATION_DISMISS";

    @Override
    public void onReceive(Context context, Intent intent) {
        UMessage msg = UMessage.fromIntent(intent);
        if (msg == null) {
            return;
        }
        UmengNotificationClickHandler handler = PushAgent.getInstance(context).getNotificationClickHandler();
        if (ACTION_DISMISS.equals(intent.getAction())) {
            handler.dismissNotification(context, msg);
        } else {
            handler.handleMessage(context, msg);
        }
    }
}
