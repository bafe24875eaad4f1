package meta.mhelper;

/**
 * 异常处理
 */
public class ExceptionHelper {
    /**
     * 取异常信息，包含各层的cause
     * HttpHelper wraps the real error as the cause of an "url:... params:..." exception, so every
     * level is joined: "java.lang.Exception: url:x <- java.net.ConnectException: refused".
     * @param e 异常
     * @return 信息，e为null时返回空字符串
     */
    public static String getMessage(Throwable e) {
        StringBuilder sb = new StringBuilder();
        Throwable t = e;
        while (t != null) {
            if (sb.length() > 0)
                sb.append(" <- ");
            sb.append(t.toString());
            t = t.getCause();
        }
        return sb.toString();
    }
}
