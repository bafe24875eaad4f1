/*
 * Handles a notification through the push SDK's click activity: when its message arrives, the
 * activity closes itself, starts SplashActivity and logs the raw body and extras.
 */
package meta.uemapp.gfy.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import meta.uemapp.gfy.activity.SplashActivity;

public class MfrMessageActivity extends UmengNotifyClickActivity {
    private static final String TAG = MfrMessageActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onMessage(UMessage msg) {
        super.onMessage(msg);

        //自己处理消息
        String body = msg.getRaw().toString();
        // Leaving this activity and opening the splash screen replaces the SDK's own handling of
        // the message's target.
        finish();
        startActivity(new Intent(this, SplashActivity.class));
        Log.d(TAG, "msg:" + body);
        Log.d(TAG, "extra:" + msg.getExtra());

    }
}
