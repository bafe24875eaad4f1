package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push client the code uses: the screen a phone maker's push channel opens when
 * its notification is tapped. The push message in the intent goes to onMessage, which subclasses
 * override.
 */
public class UmengNotifyClickActivity extends Activity {
    private final UmengNotifyClick mClick = new UmengNotifyClick() {
        @Override
        public void onMessage(UMessage msg) {
            UmengNotifyClickActivity.this.onMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClick.onCreate(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mClick.onNewIntent(intent);
    }

    protected void onMessage(UMessage msg) {
    }
}
