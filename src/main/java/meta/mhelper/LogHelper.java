package meta.mhelper;

import android.util.Log;

/**
 * 日志
 */
public class LogHelper {
    private static final String _tag = "LogHelper";

    /**
     * 调试日志
     */
    public static void log(String msg) {
        Log.d(_tag, String.valueOf(msg));
    }

    /**
     * 错误日志
     * @param e 异常
     * @param upload 是否需要上报
     */
    public static void error(Exception e, boolean upload) {
        error(ExceptionHelper.getMessage(e), e, upload);
    }

    /**
     * 错误日志
     * @param msg 信息
     * @param e 异常
     * @param upload 是否需要上报
     */
    public static void error(String msg, Exception e, boolean upload) {
        // upload marks errors meant for the server's client log (api/app.common.clientlog, sent by
        // gfy.util.NetErrorUtil). This helper writes them to logcat only.
        Log.e(_tag, msg, e);
    }
}
