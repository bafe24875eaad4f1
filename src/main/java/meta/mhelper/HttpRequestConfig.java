package meta.mhelper;

/**
 * Http请求的配置
 * Every call to getConfig() gives a new instance, so a caller may change fields (for example
 * mimeType for one download) without affecting other requests.
 */
public class HttpRequestConfig {
    /**
     * 请求方式，GET/POST...
     */
    public String method = "GET";
    /**
     * 连接超时（毫秒）
     */
    public int connectTimeout = 15000;
    /**
     * 读取超时（毫秒）
     */
    public int readTimeout = 30000;
    /**
     * 提交数据的格式. HttpHelper compares it by reference with the literal "application/json",
     * so it has to be assigned from that literal; only then is a request body written.
     */
    public String contentType = "application/json";
    /**
     * 下载文件的类型，null时由系统按文件名判断
     */
    public String mimeType = null;
    /**
     * 大于0时请求失败的信息交给LogHelper上报
     */
    public int isUploadFaileureMsg = 1;

    /**
     * 默认配置
     */
    public static HttpRequestConfig getConfig() {
        return new HttpRequestConfig();
    }
}
