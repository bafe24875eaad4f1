package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push client the code uses: what happens to a message that reaches the app.
 * A notification message is shown as a notification whose tap (or swipe away) goes through
 * NotificationClickReceiver to the notification click handler; a custom message is left to
 * subclasses. Messages are dropped while push is disabled.
 */
public class UmengMessageHandler {
    private static final String CHANNEL_ID = "upush_default";

    /**
     * Entry point of a message that has arrived.
     */
    public void handleMessage(Context context, UMessage msg) {
        if (!PushAgent.getInstance(context).isEnabled()) {
            return;
        }
        if ("custom".equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        int id = msg.msg_id != null ? msg.msg_id.hashCode() : (int) System.currentTimeMillis();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        try {
            manager.notify(id, notification);
        } catch (SecurityException e) {
            // Notifications not allowed: nothing is shown.
            return;
        }
        for (Integer old : PushAgent.getInstance(context).noteShown(id)) {
            manager.cancel(old);
        }
    }

    public Notification getNotification(Context context, UMessage msg) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = android.R.drawable.stat_notify_chat;
        try {
            int appIcon = context.getPackageManager()
                    .getApplicationInfo(PushAgent.getInstance(context).getResourcePackageName(), 0).icon;
            if (appIcon != 0) {
                icon = appIcon;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The default icon stays.
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true)
                .setContentIntent(receiverIntent(context, msg, NotificationClickReceiver.ACTION_CLICK))
                .setDeleteIntent(receiverIntent(context, msg, NotificationClickReceiver.ACTION_DISMISS))
                .build();
    }

    private static PendingIntent receiverIntent(Context context, UMessage msg, String action) {
        Intent intent = new Intent(context, NotificationClickReceiver.class)
                .setAction(action)
                .putExtra(UMessage.INTENT_EXTRA, msg.getRaw().toString());
        return PendingIntent.getBroadcast(context, (action + msg.msg_id).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Custom messages carry data for the app only; nothing is shown.
     */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
