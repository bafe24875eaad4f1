/*
 * Keeps a local copy of web files in step with a list from the server. start schedules a timer
 * that runs _checkCacheWebFiles after 200 ms and then every five minutes. Each run sends the
 * company code and the time of the last successful run to the server. _downFiles then downloads
 * each listed file whose local MD5 differs, one at a time. The timer thread, the HTTP callback and
 * the download threads share the static fields: _isRuning skips a run while another is active, and
 * _lockObject makes each download end before the next begins.
 */
package meta.uemapp.gfy.appcode;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import meta.mhelper.CryptHelper;
import meta.mhelper.FileHelper;
import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;
import meta.mhelper.JsonHelper;
import meta.mhelper.StringHelper;

/**
 * 缓存web文件
 * 定时读取服务器端的配置文件清单，下载到本地
 */

@SuppressWarnings({"FieldCanBeLocal", "Convert2Lambda"})
public class AppCacheWebFiles {

    private static Activity _activity;
    private static Timer _timer;
    // Monitor shared by the download loop and each download thread to hand control back and forth.
    private static Object _lockObject = new Object();
    private static boolean _isRuning;
    // Start time of the current run. It is saved, with seconds set to 00, only after that run's
    // files are processed.
    private static Date _timeBegin;

    public static void start(Activity activity) {
        // Once a timer exists, later calls are ignored, so only the first activity is kept.
        if (_timer != null) {
            return;
        }

        _activity = activity;
        //每5分钟检查一次
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                _checkCacheWebFiles();
            }
        }, 200, 1000 * 60 * 5);
        _timer = timer;
    }

    //判断扩展名是否需要缓存
    public static boolean isCacheWebFilesExt(String fileName) {
        // Wrapping the extension in dots matches whole extensions only: "a.js" gives ".js.", which
        // is found, while "a.j" gives ".j.", which is not. The match is case-sensitive, so ".JS."
        // fails.
        String ext = "." + FileHelper.getFileExtension(fileName) + ".";
        return ".html.htm.css.js.jpg.png.gif.ttf.svg.".indexOf(ext) >= 0;
    }

    //运行
    private static void _checkCacheWebFiles() {
        try {
            Log.d("CacheWebFiles", "Start");
            String appHomeUrlRoot = AppConfig.get_appHomeUrlRoot();
            // No run happens until a home URL root is known.
            if (StringHelper.isNullOrEnpty(appHomeUrlRoot)) {
                return;
            }

            if (_isRuning) {
                return;
            }
            _isRuning = true;
            _timeBegin = new Date();

            String key = "cacheWebFiles_lastTime";
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("companyCode", AppConfig.get_appCompanyCode());
            // lastTime is the value saved at the end of the previous successful run, read from
            // private shared data.
            jsonObj.addProperty("lastTime", AppGlobal.get_sharePrivateData(key));

            // The JSON argument goes into the query string as is, e.g.
            // ?data={"companyCode":"c1","lastTime":"..."}.
            String url = String.format("%s/api/config.getchchewebfiles?data=%s", appHomeUrlRoot, jsonObj.toString());
            HttpHelper.doHttpReqeustThread(url, null, JsonObject.class, HttpRequestConfig.getConfig(), new HttpHelper.OnProgressListener<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result, HttpRequestConfig config) {
                    try {
                        int code = JsonHelper.getValue(result, "code", 0);
                        // Only code 1 counts as success. The last-run time is saved only after
                        // _downFiles returns, so a malformed response leaves the old time in place
                        // and the next run asks for the same period again.
                        if (code == 1) {
                            JsonObject data = result.get("data").getAsJsonObject();
                            JsonArray files = data.get("files").getAsJsonArray();

                            //down files.
                            _downFiles(files);

                            _isRuning = false;
                            AppGlobal.set_sharePrivateData(key, new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(_timeBegin));
                            Log.d("CacheWebFiles", "complete,file count:" + files.size() + ",arg:" + jsonObj.toString());

                        } else {
                            _isRuning = false;
                            // A server error code also clears the running flag and shows the
                            // server's msg text.
                            AppGlobal.toast("读取文件错误：" + JsonHelper.getValue(result, "msg", ""));
                        }
                    } catch (Exception ex) {
                        _isRuning = false;
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFaileure(int status, Exception ex, HttpRequestConfig config) {
                    _isRuning = false;
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //文件是否位于指定目录之内
    private static boolean _isInsideFolder(String baseFolder, String fileName) throws IOException {
        // Both paths are made canonical so .. segments and links are resolved before comparing.
        // The trailing separator keeps a sibling such as cache2 from matching the base folder
        // cache.
        String basePath = new File(baseFolder).getCanonicalPath();
        String filePath = new File(fileName).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    //down file.
    private static void _downFiles(JsonArray arrFiles) {
        //down files.
        for (int i = 0; i < arrFiles.size(); i++) {
            try {
                // Each entry has its own try block, so a bad entry or failed download skips only
                // that file.
                JsonObject jItem = arrFiles.get(i).getAsJsonObject();
                final String fileUrl = JsonHelper.getValue(jItem, "fileUrl", "");
                String fileMd5 = JsonHelper.getValue(jItem, "fileMd5", "");
                int fileSize = JsonHelper.getValue(jItem, "fileSize", 0);
                // Entries without a URL or MD5, or with size 0, are skipped.
                if (StringHelper.isNullOrEnpty(fileUrl) ||
                        StringHelper.isNullOrEnpty(fileMd5) || fileSize == 0) {
                    continue;
                }

                //check local file exists, by md5
                int index = fileUrl.indexOf("//");
                if (index < 0) {
                    index = 0;
                } else {
                    index += 2;
                }

                String cacheFolder = AppGlobal.get_appPathCacheWebFiles();
                // The whole path is lowercased, so URLs that differ only in case share one file.
                // The cache folder is lowercased the same way for the containment check that
                // follows.
                final String saveFileName = FileHelper.combinePath(cacheFolder, fileUrl.substring(index)).toLowerCase();
                // Entries whose resolved path leaves the cache folder, such as ones with ..
                // segments, are skipped.
                if (!_isInsideFolder(cacheFolder == null ? "" : cacheFolder.toLowerCase(), saveFileName)) {
                    continue;
                }

                boolean downFile = true;
                final File file = new File(saveFileName);
                if (file.exists()) {
                    //check file md5.
                    byte[] bs = FileHelper.read(file);
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(bs);
                    byte[] digest = md.digest();
                    String md5str = CryptHelper.printHexBinary(digest);
                    // The existing file is kept only when the hex MD5 of its bytes equals fileMd5
                    // exactly; the comparison is case-sensitive.
                    if (md5str.equals(fileMd5)) {
                        downFile = false;
                    }
                }

                if (downFile) {
                    //逐个下载，等待下载完成后再继续
                    synchronized (_lockObject) {
                        try {
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    synchronized (_lockObject) {
                                        HttpHelper.dowloadFile(fileUrl, saveFileName, HttpRequestConfig.getConfig(), new HttpHelper.OnProgressListener<JsonObject>() {
                                            @Override
                                            public void onSuccess(JsonObject result, HttpRequestConfig config) {
                                                _lockObject.notify();
                                            }

                                            @Override
                                            public void onFaileure(int status, Exception ex, HttpRequestConfig config) {
                                                ex.printStackTrace();
                                                _lockObject.notify();
                                            }
                                        });
                                    }
                                }
                            };
                            thread.start();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        _lockObject.wait();
                    }

                    Log.d("AppCacheWebFiles", String.format("%s_%s", i, saveFileName));
                    // Each downloaded file is followed by a 50 ms pause before the next entry.
                    Thread.sleep(50);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
