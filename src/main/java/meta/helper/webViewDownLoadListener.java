/*
 * Handles WebView download requests by fetching the URL on a background AsyncTask into the
 * external storage root, then opening the saved file with another app. onDownloadStart checks that
 * external storage is mounted and starts a DownloaderTask. That task shows the shared spinner
 * dialog before it runs. In the background it derives a file name from the URL, lets a
 * Content-Disposition header override it, and streams the body to disk. On the main thread it
 * closes the dialog, rebuilds the same File from the returned name and opens it with a type from
 * getMIMEType. ActivityContex must be set before a download starts, since the dialog, toasts and
 * viewer launch all use it.
 */
package meta.helper;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

public class webViewDownLoadListener implements DownloadListener {
    /**
     * Starts null; the dialog, every toast, the FileProvider lookup and both startActivity calls
     * read it.
     */
    public Context ActivityContex = null;

    /**
     * One dialog shared by every task this listener starts; null whenever none is showing, which
     * is how showProgressDialog avoids stacking a second one.
     */
    private ProgressDialog mDialog;

    /**
     * Only the URL is used; the user agent, disposition, MIME type and length passed in are not
     * read, and the task takes Content-Disposition from its own connection instead.
     */
    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        //判断是否有外部存储设备sdcard
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // A new task per call; a task started while the dialog is open reuses it, and the
            // first task to finish closes it.
            DownloaderTask task = new DownloaderTask();
            task.execute(url);
        } else {
            // Storage not mounted: no download is attempted, only a centred long toast.
            Toast toast = Toast.makeText(ActivityContex, "无存储权限", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }



    /**
     * Cancelling with the back key only hides the dialog; the task keeps downloading and still
     * opens the file when done.
     */
    private void showProgressDialog(){
        if(mDialog==null){
            mDialog = new ProgressDialog(ActivityContex);
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setMessage("正在下载...");
            mDialog.setIndeterminate(false);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears the field on every dismissal, user cancel included, so the next
                    // download builds a fresh dialog.
                    mDialog=null;
                }
            });
            mDialog.show();
        }
    }

    /**
     * dismiss delivers the listener above later; nulling here too clears the field at once.
     */
    private void closeProgressDialog(){
        if(mDialog!=null){
            mDialog.dismiss();
            mDialog=null;
        }
    }

    /**
     * 下载模块
     */
    private class DownloaderTask extends AsyncTask<String, Void, String> {
        private boolean isReDownFile = false;

        public DownloaderTask() {}

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];//下载链接
            String fileName = "";//文件名
            File file = null;
            FileOutputStream output = null;
            InputStream input = null;
            try {
                // Takes everything after the last '/', query string included, and URL-decodes it
                // with the platform default charset.
                fileName = URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1));//以下载的文件名作为将要保存的文件名
                // With a filename= parameter, the text after its first occurrence becomes the name
                // with whitespace and \ / : * ? " < > | stripped; e.g. .../get?id=5&filename=a
                // b.pdf gives "ab.pdf", while a following "&x=1" would stay in the name.
                String[] fileSuffixStr = fileName.split("filename=");
                if (fileSuffixStr.length > 1 && fileSuffixStr[1] != null && fileSuffixStr[1].length() > 0) {
                    fileName = fileSuffixStr[1].replaceAll("[\\s\\\\/:*?\"<>|]", "");//过滤不正确的文件名
                } else {
                    // Otherwise the query is cut at the first '?' and only slashes are removed,
                    // e.g. .../dir/report.pdf?v=2 gives "report.pdf".
                    fileSuffixStr = fileName.split("\\?");
                    if (fileSuffixStr.length > 0) {
                        fileName = fileSuffixStr[0].replaceAll("[\\\\/]", "");
                    }
                }

                Log.i("tag", "fileName=" + fileName);

                // 指定文件保存路径
                File dir1 = Environment.getExternalStorageDirectory();
                // 文件完整名称
                file = new File(dir1, fileName);//创建要保存的文件对象
                // An existing file is only logged; the FileOutputStream below truncates and
                // overwrites it.
                if (file.exists()) {
                    Log.i("tag", "The file has already exists.");
                }

                //开始下载
                URL url1 = new URL(url);
                //获得链接
                URLConnection conn = url1.openConnection();
                //获得连接输入流
                input = conn.getInputStream();
                // 获取链接内容类型
                conn.getContentType();

                //根据 contentDisposition 获得文件名
                String contentDisposition = conn.getHeaderField("Content-Disposition");
                // The header is read after getInputStream has connected, and before the output is
                // created, so only the final name is written to. E.g. attachment;
                // filename="q%201.xls" splits to "\"q%201.xls\"", decodes to "\"q 1.xls\"" and,
                // with whitespace and quotes stripped, saves as q1.xls.
                if (contentDisposition != null && contentDisposition.length() > 0) {
                    fileSuffixStr = contentDisposition.split("filename=");
                    if (fileSuffixStr.length > 1 && fileSuffixStr[1] != null && fileSuffixStr[1].length() > 0) {
                        fileName = fileSuffixStr[1];
                        fileName = URLDecoder.decode(fileName);//解决文件名乱码问题
                        fileName = fileName.replaceAll("[\\s\\\\/:*?\"<>|]", "");
                        file = new File(dir1, fileName);//创建要保存的文件对象
                    }
                }

                //创建文件流
                output = new FileOutputStream(file);
                //字节数组
                byte[] buffer = new byte[1024 * 10];
                //本次读取的长度
                int count = 0;
                // Copies in 10 KB chunks until read returns -1; no progress is published.
                while ((count = input.read(buffer)) > 0) {
                    output.write(buffer, 0, count);
                }
            } catch (Exception e) {
                // Any failure from URL parsing, the network or file creation lands here; null
                // makes onPostExecute show the failure toast.
                e.printStackTrace();
                return null;
            } finally {
                //关闭文件流
                try {
                    // Each stream closes in its own try so a failed output close still lets the
                    // input close; either is null if the exception came before it was opened.
                    if (output != null)
                        output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //关闭输入流
                try {
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Returns the bare name, not a path; onPostExecute rebuilds the File against the same
            // storage root.
            return fileName;
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        //下载结束时执行的方法
        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // Runs on the main thread, so the dialog closes before any toast or viewer launch.
            closeProgressDialog();

            // null is the failure signal from doInBackground.
            if (path == null) {
                Toast toast = Toast.makeText(ActivityContex, "下载失败，请稍后再试！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            File dir1 = Environment.getExternalStorageDirectory();
            // 文件完整名称
            File file = new File(dir1, path);//创建要保存的文件对象
            Log.i("tag", "Path=" + file.getAbsolutePath());
            // Only an existing, readable file is opened; otherwise a separate failure toast is
            // shown.
            if (file.exists() && file.canRead()) {
                //文件打开
                try {
                    openFile(file, getMIMEType(file));
                } catch (ActivityNotFoundException e) {
                    try {
                        openFile(file, "*/*");
                    } catch (Exception e2) {
                        Toast.makeText(ActivityContex, "打开出现错误1", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ActivityContex, "打开出现错误", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast toast = Toast.makeText(ActivityContex, "文件下载失败，请稍后再试！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

        private void openFile(File f, String type) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(f), type);
                ActivityContex.startActivity(intent);
            } else {
                Uri uri = FileProvider.getUriForFile(ActivityContex, ActivityContex.getPackageName() + ".fileprovider", f);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets startActivity work even when ActivityContex is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(uri, type);
                ActivityContex.startActivity(intent);
            }
        }

        //下载开始时执行的方法
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is up for the whole
            // download.
            showProgressDialog();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    //获取文件格式
    private String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();

        if (end.equals("pdf")) {
            type = "application/pdf";
        } else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio/*";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video/*";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image/*";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else if (end.equals("pptx") || end.equals("ppt")) {
            type = "application/vnd.ms-powerpoint";
        } else if (end.equals("docx") || end.equals("doc")) {
            type = "application/vnd.ms-word";
        } else if (end.equals("xlsx") || end.equals("xls")) {
            type = "application/vnd.ms-excel";
        } else if (end.equals("txt")) {
            type = "text/plain";
        } else {
            type = "*/*";
        }
        return type;
    }
}
