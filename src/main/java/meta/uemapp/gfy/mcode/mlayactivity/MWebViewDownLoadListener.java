package meta.uemapp.gfy.mcode.mlayactivity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLDecoder;

import meta.mhelper.FileHelper;
import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;
import meta.mhelper.PermissionHelper;
import meta.mhelper.StringHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;

public class MWebViewDownLoadListener implements DownloadListener {
    private MLayview _mlayview;//网页显示模块

    //@param   mlayview   网页显示模块
    public MWebViewDownLoadListener(MLayview mlayview) {
        _mlayview = mlayview;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // When this returns false, nothing is downloaded on this call.
            if (PermissionHelper.requestPermissionExternalStorage(_mlayview.get_activity())) {
                Uri.parse(url);
                // The name comes from the last URL segment, URL-decoded.
                String urlName = URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1));
                String[] arr = urlName.split("filename=");
                // A filename= value wins, with whitespace and invalid path characters removed.
                // Otherwise the query is cut and slashes removed. For example, get?id=3&filename=a
                // b.pdf gives ab.pdf, and doc.pdf?x=1 gives doc.pdf.
                String saveFileName = (arr.length > 1 && arr[1] != null && arr[1].length() > 0 ? arr[1].replaceAll("[\\s\\\\/:*?\"<>|]", "") : urlName.split("\\?")[0].replaceAll("[\\\\/]", ""));
                String saveFileNameFull = AppGlobal.get_appPathPublicWork() + File.separator + saveFileName; //保存在公共目录里
                File file = new File(saveFileNameFull);
                if (file.exists()) {
                    // The dialog cannot be dismissed without a choice: No opens the existing file,
                    // and Yes deletes it and downloads again.
                    new AlertDialog.Builder(_mlayview.get_activity(), R.style.BaseDialog).setTitle("询问").setMessage("文件已存在，是否重新下载？").setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            openFile(saveFileNameFull, null);
                        }
                    }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            new File(saveFileNameFull).delete();
                            _downloadFileAndOpen(url, saveFileNameFull, mimetype);
                        }
                    }).setCancelable(false).create().show();
                } else
                    _downloadFileAndOpen(url, saveFileNameFull, mimetype);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures, such as a malformed % escape rejected by URLDecoder, are shown as a toast.
            AppGlobal.toast(ex.getMessage());
        }
    }

    /**
     * The progress dialog is shown before the download thread starts and dismissed on success or
     * on failure. Its maximum is the total that HttpHelper reports.
     */
    private void _downloadFileAndOpen(String url, String saveFileName, String mimeType) {
        //设置下载进度条
        ProgressDialog progressDialog = new ProgressDialog(_mlayview.get_activity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置样式为水平进度条
        progressDialog.setMessage("正在下载...");
        progressDialog.setIndeterminate(false);//设置进度条是否为不明确
        progressDialog.setCancelable(true);//设置进度条是否可以按退回键取消
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();//显示提示下载进度条
        //下载文件
        HttpRequestConfig config = HttpRequestConfig.getConfig();
        // Sends the MIME type reported by the WebView along with the request.
        config.mimeType = mimeType;
        HttpHelper.dowloadFileThread(url, saveFileName, config, new HttpHelper.OnProgressListener<String>() {
            @Override
            public void onProgressSetMax(int total) {
                progressDialog.setMax(total);//设置进度条最大值
            }

            @Override
            public void onProgressChange(int downloadSize) {
                progressDialog.setProgress(downloadSize);//更新进度条
            }

            @Override
            public void onSuccess(String string, HttpRequestConfig config) {
                try {
                    progressDialog.dismiss();//隐藏提示下载进度条
                    // Passing null makes openFile guess the MIME type from the file name.
                    openFile(saveFileName, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFaileure(int code, Exception ex, HttpRequestConfig config) {
                progressDialog.dismiss();//隐藏提示下载进度条
                AppGlobal.toast("文件下载失败，请稍后再试！");
            }
        }, true);
    }

    /**
     * 打开文件。
     *
     * @param filePath 文件名
     */
    static public void openFile(String filePath, String fileMimeType) {
        try {
            if (StringHelper.isNullOrEnpty(fileMimeType))
                fileMimeType = FileHelper.getFileMimeTypeForOpen(filePath);
            if (StringHelper.isNullOrEnpty(fileMimeType))
                fileMimeType = "*/*";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                //Android N以下的版本
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(filePath)), fileMimeType);
                AppGlobal.get_appInstance().startActivity(intent);
            } else {
                Uri contentUri = FileProvider.getUriForFile(AppGlobal.get_appInstance(), AppGlobal.get_appInstance().getPackageName() + ".fileprovider", new File(filePath));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setData(contentUri);
                AppGlobal.get_appInstance().startActivity(intent);
            }
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            AppGlobal.toast(ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            AppGlobal.toast("未找到应用打开文件");
        }
    }
}
