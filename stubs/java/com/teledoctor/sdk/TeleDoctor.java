package com.teledoctor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

/**
 * Plain stand-in for the unserved tele-doctor (video doctor) SDK behind ApiHHDoctor, only so the code
 * runs. It does not rebuild the service: a call shows a plain dialog that names the kind of call and
 * says the video-doctor service can't be reached here; a call without the user's token is refused with
 * its own message.
 */
public final class TeleDoctor {
    private static Context sContext;

    private TeleDoctor() {
    }

    /** Set up once, with the application context; calls are shown on its main thread. */
    public static void init(Context context) {
        sContext = context;
    }

    public static void callAdult(Activity activity, String userToken) {
        call(activity, "成人视频医生", userToken);
    }

    public static void callChild(Activity activity, String userToken) {
        call(activity, "儿童视频医生", userToken);
    }

    private static void call(Activity activity, String kind, String userToken) {
        String message = TextUtils.isEmpty(userToken) ? "缺少用户令牌，无法呼叫医生" : "视频医生服务在此无法连接";
        new Handler(sContext.getMainLooper()).post(() -> new AlertDialog.Builder(activity)
                .setTitle(kind).setMessage(message).setPositiveButton("确定", null).show());
    }
}
