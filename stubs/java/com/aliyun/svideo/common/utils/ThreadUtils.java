package com.aliyun.svideo.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the unserved com.aliyun.svideo.common library: runs work on the main thread, at once
 * when already there, else posted to it.
 */
public class ThreadUtils {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
