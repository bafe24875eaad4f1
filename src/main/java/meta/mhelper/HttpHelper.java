/*
 * Sends HTTP requests and downloads files through HttpURLConnection, reporting to an
 * OnProgressListener with set-max, progress, success and failure callbacks. Each public method
 * either does the work on the calling thread or submits it to one shared pool of five threads. The
 * isHandlerPost flag decides whether callbacks are posted to a main-looper Handler or called
 * directly on the thread doing the work. Requests write an optional JSON body, accept only status
 * 200, and then turn the body into null, a String, a Bitmap, a byte[] or a Gson-parsed object.
 * Downloads stream 1 KB chunks either to a temporary file that is renamed at the end or to a new
 * MediaStore entry, and report progress at each 100 KB boundary.
 */
package meta.mhelper;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.util.ActivityManager;

public class HttpHelper {
    /**
     * Shared by every *Thread method. Newer tasks wait in the executor's unbounded queue while
     * five requests or downloads are already running.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Returns true only when there is an active network and it reports itself connected. When
     * there is no active network at all, the null NetworkInfo gives false.
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Blocks the calling thread for the whole request. Callbacks run inline on that thread because
     * isHandlerPost is fixed to false.
     */
    public static void doHttpReqeust(
            final String url,
            final Object params,
            final Class<?> dateType,
            final HttpRequestConfig config,
            final OnProgressListener onProgressListener) {
        _doHttpReqeust(url, params, dateType, config, onProgressListener, false);
    }

    /**
     * Shared worker behind every request entry point. It configures the connection from config,
     * writes the body if one applies, checks the status, reads the body according to dateType and
     * reports through the listener. Failures of any kind end in onFaileure and are not thrown to
     * the caller.
     */
    private static void _doHttpReqeust(
            final String url,
            final Object params,
            final Class<?> dateType,
            final HttpRequestConfig config,
            final OnProgressListener onProgressListener,
            final boolean isHandlerPost) {
        HttpURLConnection httpUrlConnection = null;
        OutputStream out = null;
        try {
            // A malformed url throws here and reaches the catch below, which reports failure code
            // 0.
            httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
            httpUrlConnection.setDoInput(true);
            // config.method is passed on unchanged. A method name HttpURLConnection does not know
            // throws ProtocolException, which is also reported as code 0.
            httpUrlConnection.setRequestMethod(config.method);
            httpUrlConnection.setConnectTimeout(config.connectTimeout);
            httpUrlConnection.setReadTimeout(config.readTimeout);
            httpUrlConnection.setUseCaches(false);//是否使用缓存
            httpUrlConnection.setRequestProperty("Accept", "*/*");
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            if (config.contentType == "application/json") {
                httpUrlConnection.setRequestProperty("Content-Type", "application/json");
            } else {
                httpUrlConnection.setRequestProperty("Content-Type", "application/json");
            }
            httpUrlConnection.setRequestProperty("Charset", "utf-8");
            String strRequestData = null;
            // A body is sent only when the method is not "GET", params is non-null and
            // config.contentType equals "application/json" exactly. In every other case the
            // request goes out without a body.
            if (!"GET".equals(config.method) && params != null && "application/json".equals(config.contentType)) {
                // A String is sent as is, so it should already be JSON. Any other object goes
                // through Gson; for example, a Map holding a=1 becomes {"a":1}.
                if (params.getClass() == String.class) {
                    strRequestData = (String) params;
                } else {
                    strRequestData = new Gson().toJson(params);
                }
                // An empty string leaves doOutput off, so no output stream is opened and no body
                // is written.
                if (strRequestData != null && strRequestData.length() > 0) {
                    httpUrlConnection.setDoOutput(true);
                }
            }
            // setDoOutput has to be called before connect; URLConnection throws
            // IllegalStateException if it is changed after connecting.
            httpUrlConnection.connect();
            if (strRequestData != null && strRequestData.length() > 0) {
                out = httpUrlConnection.getOutputStream();
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                out.write(strRequestData.getBytes());
                out.flush();
            }
            // getResponseCode waits for the server's reply and returns -1 if the reply is not
            // valid HTTP.
            int responseCode = httpUrlConnection.getResponseCode();
            String responseMessage = httpUrlConnection.getResponseMessage();
            // Only 200 counts as success. Any other code, such as 201, 204 or 404, goes to
            // onFaileure with that code and with the server's status message as the inner cause.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                if (onProgressListener != null) {
                    // The failure message carries the url and params serialized by Gson. A String
                    // param therefore appears JSON-quoted.
                    String strMessage = String.format("url:%s params:%s", url, new Gson().toJson(params));
                    onFaileure(onProgressListener, responseCode, new Exception(strMessage, new Exception(responseMessage)), config, isHandlerPost);
                }
                return;
            }
            InputStream inputStream = httpUrlConnection.getInputStream();
            if (onProgressListener != null) {
                // getContentLength is -1 when the server gives no length, for example with chunked
                // transfer. The listener then gets -1 as its maximum.
                onProgressSetMax(onProgressListener, httpUrlConnection.getContentLength(), isHandlerPost);
            }
            // With a null dateType the body is never read, and success is reported with a null
            // result.
            if (dateType == null) {
                if (onProgressListener != null) {
                    onSuccess(onProgressListener, null, config, isHandlerPost);
                }
                return;
            } else if (dateType == String.class) {
                String resdata = inputStream2String(inputStream, onProgressListener, isHandlerPost);
                if (onProgressListener != null) {
                    onSuccess(onProgressListener, resdata, config, isHandlerPost);
                }
            } else if (dateType == Bitmap.class) {
                // No progress callbacks fire on this path. decodeStream returns null for data it
                // cannot decode, and success is still reported, with a null bitmap.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (onProgressListener != null) {
                    onSuccess(onProgressListener, bitmap, config, isHandlerPost);
                }
            } else if (dateType == byte[].class) {
                byte[] resdata = inputStream2ByteArray(inputStream, onProgressListener, isHandlerPost);
                if (onProgressListener != null) {
                    onSuccess(onProgressListener, resdata, config, isHandlerPost);
                }
            } else {
                // Any other dateType is read as text and parsed by Gson into that class. A parse
                // error is caught below and reported as failure code 0.
                String strJson = inputStream2String(inputStream, onProgressListener, isHandlerPost);
                if (onProgressListener != null) {
                    onSuccess(onProgressListener, new Gson().fromJson(strJson, dateType), config, isHandlerPost);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onProgressListener != null) {
                String strMessage = String.format("url:%s params:%s", url, new Gson().toJson(params));
                onFaileure(onProgressListener, 0, new Exception(strMessage, e), config, isHandlerPost);
            }
        } finally {
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            // out is non-null only when a body was actually written.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the request on the shared pool and returns at once. Pass true for isHandlerPost when
     * the listener touches UI, so that callbacks arrive on the main thread.
     */
    public static void doHttpReqeustThread(
            final String url,
            final Object params,
            final Class<?> dateType,
            final HttpRequestConfig config,
            final OnProgressListener onProgressListener,
            final boolean isHandlerPost) {
        executor.execute(() -> {
            _doHttpReqeust(url, params, dateType, config, onProgressListener, isHandlerPost);
        });
    }

    /**
     * Same as the overload above, but the callbacks always run on the pool thread.
     */
    public static void doHttpReqeustThread(
            final String url,
            final Object params,
            final Class<?> dateType,
            final HttpRequestConfig config,
            final OnProgressListener onProgressListener) {
        executor.execute(() -> {
            _doHttpReqeust(url, params, dateType, config, onProgressListener, false);
        });
    }

    /**
     * 下载文件
     *
     * @param urlInput
     * @param filenameOutput
     * @param onProgressListener
     */
    private static void _dowloadFile(final String urlInput, final String filenameOutput, final HttpRequestConfig config, final OnProgressListener onProgressListener, final boolean isHandlerPost) {
        // Writes straight to the file system. Bytes go to a temporary ".downing" file next to the
        // target, and that file is renamed to filenameOutput only after the whole body is stored.
        // This way an interrupted download never appears under the final name.
        HttpURLConnection connection = null;
        FileOutputStream os = null;
        try {
            // For example, "/sdcard/app/a.apk" is downloaded first to "/sdcard/app/a.apk.downing".
            String tempFile = filenameOutput + ".downing";
            File outputFile = null;
            // filenameOutput must contain '/'. Without one, lastIndexOf returns -1 and substring
            // throws, which is reported as failure code 0.
            String dir = filenameOutput.substring(0, filenameOutput.lastIndexOf('/'));
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                // If the directory cannot be created, the missing folder surfaces as an
                // IOException from createNewFile below.
                fileDir.mkdirs();
            }
            outputFile = new File(tempFile);

            // Removes a temporary file left over from an earlier attempt, so that createNewFile
            // can succeed.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // createNewFile returns false when the file already exists. That is turned into an
            // exception and reported as failure code 0.
            if (!outputFile.createNewFile()) {
                throw new Exception(String.format("创建输出文件失败:%s", filenameOutput));
            }
            connection = (HttpURLConnection) new URL(urlInput).openConnection();
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            connection.setUseCaches(false);//是否使用缓存
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Connection", "Keep-Alive");
            // The Content-Type header is set only when config.mimeType is null.
            if (config.mimeType == null) {
                connection.setRequestProperty("Content-Type", "application/x-");
            }
            connection.connect();
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            // As with requests, only 200 is accepted, and the status code is passed to onFaileure.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                if (onProgressListener != null) {
                    String strMessage = String.format("url:%s", urlInput);
                    onFaileure(onProgressListener, responseCode, new Exception(strMessage, new Exception(responseMessage)), config, isHandlerPost);
                }
                return;
            }
            InputStream inputStream = connection.getInputStream();
            if (onProgressListener != null) {
                onProgressSetMax(onProgressListener, connection.getContentLength(), isHandlerPost);
            }
            os = new FileOutputStream(outputFile);
            //创建字节流
            byte[] buf = new byte[1024];
            int ch = -1;
            int downSize = 0;
            int lastDownSize = 0;
            // read may return fewer than 1024 bytes, so downSize counts the bytes actually written
            // rather than the number of reads times 1024.
            while ((ch = inputStream.read(buf)) != -1) {
                os.write(buf, 0, ch);
                downSize += ch;
                // lastDownSize counts the 100 KB blocks already reported. With full 1 KB reads,
                // downSize reaches 102400, 102400/102400 = 1 > 0, and progress 102400 is sent; the
                // next report comes at 204800. A body under 100 KB triggers no progress callbacks.
                if (downSize / (100 * 1024) > lastDownSize) { //每 100KB
                    lastDownSize = downSize / (100 * 1024);
                    if (onProgressListener != null) {
                        onProgressChange(onProgressListener, downSize, isHandlerPost);
                    }
                }
            }
            // The stream is closed before the rename so that all data is on disk. os is then set
            // to null so the finally block does not close it a second time.
            os.flush();
            os.close();
            os = null;
            // Moves the finished temporary file to the requested name.
            outputFile.renameTo(new File(filenameOutput));
            if (onProgressListener != null) {
                onSuccess(onProgressListener, null, config, isHandlerPost);
            }
        } catch (Exception e) {
            // Any exception, including I/O errors in the middle of the transfer, is reported as
            // code 0, with the url in the wrapping message.
            e.printStackTrace();
            if (onProgressListener != null) {
                String strMessage = String.format("url:%s", urlInput);
                onFaileure(onProgressListener, 0, new Exception(strMessage, e), config, isHandlerPost);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过MediaStore将文件下载到公共下载目录
     *
     * @param urlInput
     * @param filenameOutput
     * @param config
     * @param onProgressListener
     * @param isHandlerPost
     */
    private static void downloadWebViewFile(final String urlInput, final String filenameOutput, final HttpRequestConfig config, final OnProgressListener onProgressListener, final boolean isHandlerPost) {
        // Writes the download into the MediaStore Downloads collection through the ContentResolver
        // instead of a direct file path. The context comes from the current entry of
        // ActivityManager. The new entry is inserted before the HTTP request starts, and its
        // output stream receives the body.
        HttpURLConnection connection = null;
        OutputStream os = null;
        try {
            // Splits filenameOutput at its last '/': the part before becomes the directory and the
            // part after becomes the display name. For example, "/x/y/report.pdf" gives "/x/y" and
            // "report.pdf".
            String dir = filenameOutput.substring(0, filenameOutput.lastIndexOf('/'));
            String fileNmae = filenameOutput.substring(filenameOutput.lastIndexOf('/') + 1);
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            Context context = ActivityManager.getInstance().getCurrent().get();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileNmae);//指定文件名
            contentValues.put(MediaStore.Downloads.MIME_TYPE, config.mimeType);
            // API 30 and above place the entry under a subfolder of Downloads through
            // RELATIVE_PATH. API 29, which reaches this method from dowloadFileThread, takes the
            // else branch and stores the full path in DATA.
            if (Build.VERSION.SDK_INT > 29) {
                contentValues.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "MetaPhoto");
            } else {
                contentValues.put(MediaStore.Downloads.DATA, filenameOutput);
            }
            // insert creates the row and returns the Uri that openOutputStream writes to once the
            // response is confirmed as 200.
            Uri saveUri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);

            connection = (HttpURLConnection) new URL(urlInput).openConnection();
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            connection.setUseCaches(false);//是否使用缓存
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.connect();
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            // On a non-200 reply the method returns before anything is written to the inserted
            // entry.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                if (onProgressListener != null) {
                    String strMessage = String.format("url:%s", urlInput);
                    onFaileure(onProgressListener, responseCode, new Exception(strMessage, new Exception(responseMessage)), config, isHandlerPost);
                }
                return;
            }
            InputStream inputStream = connection.getInputStream();
            if (onProgressListener != null) {
                onProgressSetMax(onProgressListener, connection.getContentLength(), isHandlerPost);
            }
            // The body streams into the entry chosen by the ContentResolver, not into the path
            // given by filenameOutput.
            os = context.getContentResolver().openOutputStream(saveUri);
            //创建字节流
            byte[] buf = new byte[1024];
            int ch = -1;
            int downSize = 0;
            int lastDownSize = 0;
            while ((ch = inputStream.read(buf)) != -1) {
                os.write(buf, 0, ch);
                downSize += ch;
                // Same 100 KB progress stepping as in _dowloadFile: a report goes out on the first
                // read that crosses each multiple of 102400 bytes.
                if (downSize / (100 * 1024) > lastDownSize) { //每 100KB
                    lastDownSize = downSize / (100 * 1024);
                    if (onProgressListener != null) {
                        onProgressChange(onProgressListener, downSize, isHandlerPost);
                    }
                }
            }
            // No rename is needed here, because the MediaStore entry already carries its final
            // name. Success is reported with a null result.
            os.flush();
            os.close();
            os = null;
            if (onProgressListener != null) {
                onSuccess(onProgressListener, null, config, isHandlerPost);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onProgressListener != null) {
                String strMessage = String.format("url:%s", urlInput);
                onFaileure(onProgressListener, 0, new Exception(strMessage, e), config, isHandlerPost);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as downloadWebViewFile, but it inserts into the MediaStore Images collection. The
     * MIME type is fixed to "image/jpeg", whatever config.mimeType holds.
     */
    private static void downloadAlbumImageFile(final String urlInput, final String filenameOutput, final HttpRequestConfig config, final OnProgressListener onProgressListener, final boolean isHandlerPost) {
        HttpURLConnection connection = null;
        OutputStream os = null;
        try {
            String dir = filenameOutput.substring(0, filenameOutput.lastIndexOf('/'));
            String fileNmae = filenameOutput.substring(filenameOutput.lastIndexOf('/') + 1);
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            Context context = ActivityManager.getInstance().getCurrent().get();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileNmae);//指定文件名
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // API 30 and above use RELATIVE_PATH under a Pictures subfolder; older versions store
            // the full path in DATA. No API check selects this method, so it runs on every
            // version.
            if (Build.VERSION.SDK_INT > 29) {
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "MetaPhoto");
            } else {
                contentValues.put(MediaStore.Images.Media.DATA, filenameOutput);
            }
            Uri saveUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            connection = (HttpURLConnection) new URL(urlInput).openConnection();
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            connection.setUseCaches(false);//是否使用缓存
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "application/x-");
            connection.connect();
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                if (onProgressListener != null) {
                    String strMessage = String.format("url:%s", urlInput);
                    onFaileure(onProgressListener, responseCode, new Exception(strMessage, new Exception(responseMessage)), config, isHandlerPost);
                }
                return;
            }
            InputStream inputStream = connection.getInputStream();
            if (onProgressListener != null) {
                onProgressSetMax(onProgressListener, connection.getContentLength(), isHandlerPost);
            }
            // The image bytes are copied unchanged from the response into the new Images entry,
            // with no decoding.
            os = context.getContentResolver().openOutputStream(saveUri);
            //创建字节流
            byte[] buf = new byte[1024];
            int ch = -1;
            int downSize = 0;
            int lastDownSize = 0;
            while ((ch = inputStream.read(buf)) != -1) {
                os.write(buf, 0, ch);
                downSize += ch;
                if (downSize / (100 * 1024) > lastDownSize) { //每 100KB
                    lastDownSize = downSize / (100 * 1024);
                    if (onProgressListener != null) {
                        onProgressChange(onProgressListener, downSize, isHandlerPost);
                    }
                }
            }
            os.flush();
            os.close();
            os = null;
            if (onProgressListener != null) {
                onSuccess(onProgressListener, null, config, isHandlerPost);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onProgressListener != null) {
                String strMessage = String.format("url:%s", urlInput);
                onFaileure(onProgressListener, 0, new Exception(strMessage, e), config, isHandlerPost);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Blocks the caller and always uses the temporary-file path, whatever the API level. Callbacks
     * run inline.
     */
    public static void dowloadFile(final String urlInput, final String filenameOutput, final HttpRequestConfig config, final OnProgressListener onProgressListener) {
        _dowloadFile(urlInput, filenameOutput, config, onProgressListener, false);
    }

    /**
     * On the pool, API 29 and above go through MediaStore Downloads, while older versions write
     * the file directly with the temporary-file-and-rename step.
     */
    public static void dowloadFileThread(final String urlInput, final String filenameOutput, final HttpRequestConfig config, final OnProgressListener onProgressListener, final boolean isHandlerPost) {
        executor.execute(() -> {
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                downloadWebViewFile(urlInput, filenameOutput, config, onProgressListener, isHandlerPost);
            } else {
                _dowloadFile(urlInput, filenameOutput, config, onProgressListener, isHandlerPost);
            }
        });
    }


    /**
     * Runs downloadAlbumImageFile on the shared pool on every API level.
     */
    public static void downloadAlbumImageFileThread(final String urlInput, final String filenameOutput, final HttpRequestConfig config, final OnProgressListener onProgressListener, final boolean isHandlerPost) {
        executor.execute(() -> {

            downloadAlbumImageFile(urlInput, filenameOutput, config, onProgressListener, isHandlerPost);
        });
    }

    /**
     * Always uses the direct-file path on the pool, with callbacks on the worker thread.
     */
    public static void dowloadFileThread(final String urlInput, final String filenameOutput, final HttpRequestConfig config, final OnProgressListener onProgressListener) {
        executor.execute(() -> {
            _dowloadFile(urlInput, filenameOutput, config, onProgressListener, false);
        });
    }


    /**
     * Decodes with the platform default charset, which is UTF-8 on Android. Read errors arrive as
     * RuntimeException and are caught by _doHttpReqeust as failure code 0.
     */
    private static String inputStream2String(InputStream inputStream, final OnProgressListener onProgressListener, final boolean isHandlerPost) {
        byte[] bytes = inputStream2ByteArray(inputStream, onProgressListener, isHandlerPost);
        return new String(bytes);
    }

    /**
     * Buffers the whole body in memory, with the same 100 KB progress steps as the downloads. On
     * an IOException it throws a RuntimeException wrapping it. The input stream is closed on every
     * path.
     */
    private static byte[] inputStream2ByteArray(InputStream inputStream, final OnProgressListener onProgressListener, final boolean isHandlerPost) {
        int int32;//读取到的字节
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();//用来存放读取的内容
        try {
            byte[] buff = new byte[1024];
            int readcount = 0;
            int lastSize = 0;
            while ((int32 = inputStream.read(buff)) != -1) {
                arrayOutputStream.write(buff, 0, int32);
                readcount += int32;
                if (readcount / (100 * 1024) > lastSize) { //每 100KB
                    lastSize = readcount / (100 * 1024);
                    if (onProgressListener != null) {
                        onProgressChange(onProgressListener, readcount, isHandlerPost);
                    }
                }
            }
            return arrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // Wrapping lets the callers avoid declaring IOException. The catch (Exception) block
            // in _doHttpReqeust still reports it.
            throw new RuntimeException(e);
        } finally {
            try {
                inputStream.close();
                arrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When isHandlerPost is true, the call is queued on the main thread and runs after the worker
     * has moved on. When it is false, it runs inline before the transfer continues.
     */
    private static <T> void onProgressSetMax(final OnProgressListener onProgressListener, final int max, boolean isHandlerPost) {
        if (isHandlerPost) {
            handler.post(() -> {
                onProgressListener.onProgressSetMax(max);
            });
        } else {
            onProgressListener.onProgressSetMax(max);
        }
    }

    /**
     * progress is the running byte count and not a percentage. The listener compares it against
     * the value from onProgressSetMax, which can be -1.
     */
    private static <T> void onProgressChange(final OnProgressListener onProgressListener, final int progress, boolean isHandlerPost) {
        if (isHandlerPost) {
            handler.post(() -> {
                onProgressListener.onProgressChange(progress);
            });
        } else {
            onProgressListener.onProgressChange(progress);
        }
    }

    /**
     * result and config are captured by the posted lambda. A posted onSuccess can therefore still
     * run after the connection has been disconnected.
     */
    private static <T> void onSuccess(final OnProgressListener onProgressListener, final T result, final HttpRequestConfig config, boolean isHandlerPost) {
        if (isHandlerPost) {
            handler.post(() -> {
                onProgressListener.onSuccess(result, config);
            });
        } else {
            onProgressListener.onSuccess(result, config);
        }
    }

    /**
     * code is the HTTP status for non-200 replies and 0 for thrown exceptions. e wraps the real
     * cause under a message that includes the url.
     */
    private static void onFaileure(final OnProgressListener onProgressListener, final int code, final Exception e, final HttpRequestConfig config, boolean isHandlerPost) {
        if (isHandlerPost) {
            handler.post(() -> {
                onProgressListener.onFaileure(code, e, config);
            });
        } else {
            onProgressListener.onFaileure(code, e, config);
        }
    }

    /**
     * Bound to the main looper when the class is initialized, which works from any thread. Every
     * posted callback therefore runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every method has a default, so implementers override only what they need. HttpHelper uses
     * the raw type, so the result passed to onSuccess is not checked against T.
     */
    public interface OnProgressListener<T> {
        /**
         * By default it only logs. Expect -1 when the response gives no length.
         */
        default void onProgressSetMax(final int max) {
            Log.d("HttpHelper", "onProgressSetMax" + max);
        }

        default void onProgressChange(final int progress) {
            Log.d("HttpHelper", "onProgressChange" + progress);
        }

        /**
         * By default it builds a message from the logged-in user id, the code, the exception
         * message and device info. It passes that message to LogHelper.error, with uploading
         * enabled only when config.isUploadFaileureMsg is greater than 0. config must not be null
         * here.
         */
        default void onFaileure(final int code, final Exception e, final HttpRequestConfig config) {
            String strMessage = String.format("userId:%s code:%s message:%s deviceInfo:%s", AppGlobal.get_loginUserId(), code, ExceptionHelper.getMessage(e), DeviceHelper.getDeviceInfo(AppGlobal.get_appInstance()));
            Log.d("HttpHelper", "onFaileure:" + strMessage);
            LogHelper.error(strMessage, e, config.isUploadFaileureMsg > 0);
        }

        /**
         * By default it logs String.valueOf(result) through StringHelper.getStart with a limit of
         * 256. A null result, which downloads and a null dateType produce, shows as "null".
         */
        default void onSuccess(final T result, final HttpRequestConfig config) {
            Log.d("HttpHelper", "onSuccess" + StringHelper.getStart(String.valueOf(result), 256));
        }
    }
}
