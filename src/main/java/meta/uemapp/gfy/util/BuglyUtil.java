package meta.uemapp.gfy.util;

import com.tencent.bugly.crashreport.BuglyLog;

/**
 * 写日志到 logcat，同时记入 Bugly 的崩溃上报日志
 */
public class BuglyUtil {

    public static void i(String tag, String msg) {
        BuglyLog.i(tag, msg);
    }
}
