package com.aliyun.svideo.common.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the unserved com.aliyun.svideo.common library: guards against opening the same screen
 * twice from one burst of taps.
 */
public class FastClickUtil {
    private static final long MIN_INTERVAL = 1000;
    private static final Map<String, Long> sLastOpen = new HashMap<>();

    /**
     * True when the screen with this name was let through less than a second ago; otherwise this
     * call is let through and remembered.
     */
    public static synchronized boolean isFastClickActivity(String activityName) {
        long now = SystemClock.elapsedRealtime();
        Long last = sLastOpen.get(activityName);
        if (last != null && now - last < MIN_INTERVAL) {
            return true;
        }
        sLastOpen.put(activityName, now);
        return false;
    }
}
