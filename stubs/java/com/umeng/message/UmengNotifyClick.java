package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push client the code uses: reads the push message a tapped notification left
 * in an activity's intent and hands it to onMessage, once (the message is then taken out of the
 * intent).
 */
public abstract class UmengNotifyClick {

    public void onCreate(Activity activity, Intent intent) {
        deliver(intent);
    }

    public void onNewIntent(Intent intent) {
        deliver(intent);
    }

    private void deliver(Intent intent) {
        UMessage msg = UMessage.fromIntent(intent);
        if (msg != null) {
            intent.removeExtra(UMessage.INTENT_EXTRA);
            onMessage(msg);
        }
    }

    public abstract void onMessage(UMessage msg);
}
