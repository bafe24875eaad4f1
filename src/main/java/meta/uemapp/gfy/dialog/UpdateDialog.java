/*
 * Offers an app update described by an UpdateModel and downloads the APK with OkHttp into
 * InstallUtil.sApkPath. On creation it checks whether a valid APK is already at that path, so the
 * update button either installs it at once or starts a download. For a forced update the dialog
 * stays up showing progress until InstallUtil installs the file. Otherwise the dialog closes, the
 * inherited confirm listener fires at once, and a finished download is announced by a notification
 * whose tap sends a broadcast carrying the path.
 */
package meta.uemapp.gfy.dialog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.aliyun.svideo.common.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.DialogUpgradeBinding;
import meta.uemapp.gfy.model.UpdateModel;
import meta.uemapp.gfy.util.InstallUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateDialog extends BaseDialog {

    /**
     * Lower bound in bytes on the server-reported content length. A declared length such as 50000
     * stops the update, while an unknown length of -1 is let through.
     */
    public static final long MIN_FILE_LENGTH = 100000;
    private UpdateModel mUpdateModel;

    private Context mContext;

    /**
     * True when an APK already at InstallUtil.sApkPath passes InstallUtil.checkApk. It decides
     * whether the update button installs or downloads.
     */
    private boolean mIsDownload;

    private DialogUpgradeBinding mBinding;

    public UpdateDialog(Context context, UpdateModel updateModel) {
        super(context);
        this.mContext = context;
        this.mUpdateModel = updateModel;
    }

    public UpdateDialog(Context context, int themeResId, UpdateModel updateModel) {
        super(context, themeResId);
        this.mContext = context;
        this.mUpdateModel = updateModel;
    }

    public UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, UpdateModel updateModel) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.mUpdateModel = updateModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_upgrade, null, false);
        mBinding.setModel(mUpdateModel);
        // Hands the APK address to the system through ACTION_VIEW instead of downloading it inside
        // the app.
        mBinding.link.setOnClickListener(v -> {
            Uri uri = Uri.parse(mUpdateModel.getApkPath());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(it);
        });
        mBinding.content.setText(HtmlCompat.fromHtml(mUpdateModel.getDescription(), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
        mBinding.notUpdate.setOnClickListener(view -> {
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });

        setContentView(mBinding.getRoot());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setAttributes(params);
        // 检查文件
        File file = new File(InstallUtil.sApkPath);
        mIsDownload = false;
        // An existing file that fails checkApk is deleted so a fresh download replaces it.
        // mIsDownload was reset just before, so a missing file also leads to a download.
        if (file.exists()) {
            if (!InstallUtil.checkApk(mContext, InstallUtil.sApkPath)) {
                file.delete();
                mIsDownload = false;
            } else {
                mIsDownload = true;
            }
        }

        if (mIsDownload) {
            AppGlobal.toast("下载已完成， 是否立即更新");
        }
        mBinding.update.setOnClickListener(v -> {
            if (mIsDownload) {
                InstallUtil.installApk(mContext, InstallUtil.sApkPath);
            } else {
                // 避免多次点击
                mBinding.update.setEnabled(false);
                // 不是强制更新
                if (!mUpdateModel.getForceUpdate()) {
                    dismiss();
                    AppGlobal.toast("后台下载中...");
                    if (mOnConfirmListener != null) {
                        mOnConfirmListener.onConfirm();
                    }
                }
                download(mUpdateModel.getApkPath());
            }
        });
    }

    /**
     * Enqueues an asynchronous GET, so both callbacks run on an OkHttp worker thread. onResponse
     * posts its UI work through ThreadUtils.runOnUiThread.
     */
    private void download(String path) {
        Request request = new Request.Builder().url(path).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            // This is a field rather than a local because the posted lambdas cannot capture a
            // variable that changes inside the loop. Each runnable reads the value current when it
            // runs, not when it was posted.
            private int progress;

            @Override
            public void onFailure(Call call, IOException e) {
                AppGlobal.toast(e.getMessage());
                dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    InputStream is = response.body().byteStream();
                    long fileLenth = response.body().contentLength();

                    // Only a known length under MIN_FILE_LENGTH aborts the update. The return
                    // still passes through the finally block that closes the response.
                    if (fileLenth != -1 && fileLenth < MIN_FILE_LENGTH) {
                        ThreadUtils.runOnUiThread(() -> {
                            AppGlobal.toast("apk大小异常, 停止更新");
                            dismiss();
                            if (mOnConfirmListener != null) {
                                mOnConfirmListener.onConfirm();
                            }
                        });
                        return;
                    }

                    File apk = new File(InstallUtil.sApkPath);

                    if (!apk.exists()) {
                        apk.createNewFile();
                    }
                    int len = 0;
                    // FileOutputStream truncates an existing file, so any earlier APK at this path
                    // is overwritten. Try-with-resources closes it before the success steps run.
                    try (FileOutputStream out = new FileOutputStream(apk)) {
                        byte[] buf = new byte[1024];
                        long total = 0;
                        while ((len = is.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            // total is a long, so total * 100 stays in range for large files. For
                            // example, 512000 of 1024000 bytes gives 50, and an unknown length
                            // shows 0.
                            total += len;
                            // 计算下载进度
                            progress = fileLenth > 0 ? (int) (total * 100 / fileLenth) : 0;

                            Log.d("download", "onResponse: " + progress + "%");
                            // Progress is drawn only for forced updates, because a non-forced
                            // update has already dismissed the dialog.
                            if (mUpdateModel.getForceUpdate()) {
                                ThreadUtils.runOnUiThread(() -> {
                                    mBinding.progressLl.setVisibility(View.VISIBLE);
                                    mBinding.progressBar.updateProgress(progress);
                                });
                            }
                        }
                    }
                    is.close();
                    ThreadUtils.runOnUiThread(() -> {
                        AppGlobal.toast("下载成功");
                        mContext.getSharedPreferences("download", Context.MODE_PRIVATE)
                                .edit().putString("path", InstallUtil.sApkPath).apply();
                        if (mUpdateModel.getForceUpdate()) {
                            InstallUtil.installApk(mContext, InstallUtil.sApkPath);
                        } else {
                            // The broadcast action is the package name plus .receiver and is
                            // limited to this package. FLAG_UPDATE_CURRENT refreshes the path
                            // extra in any existing PendingIntent with the same request code.
                            Intent intent = new Intent(mContext.getPackageName() + ".receiver");
                            intent.putExtra("path", InstallUtil.sApkPath);
                            intent.setPackage(mContext.getPackageName());
                            NotificationManager notificationManager =
                                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                            PendingIntent broadcast = PendingIntent.getBroadcast(mContext, 0x111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            Notification notification = new NotificationCompat.Builder(mContext, "download")
                                    .setContentTitle("下载成功")
                                    .setContentText("app已下载完成，点击安装")
                                    .setWhen(System.currentTimeMillis())
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                                    .setContentIntent(broadcast)
                                    .build();
                            // From Android O a notification needs an existing channel to be shown,
                            // so the download channel, matching the builder's channel id, is
                            // created before notify. Creating it again on later downloads leaves
                            // the channel in place.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NotificationChannel channel = new NotificationChannel("download",
                                        "工福云", NotificationManager.IMPORTANCE_HIGH);
                                notificationManager.createNotificationChannel(channel);
                            }
                            //通知显示
                            notificationManager.notify(1, notification);
                        }
                    });
                } catch (Exception e) {
                    // Any exception while reading or writing ends the update like a network
                    // failure, but without a message.
                    dismiss();
                    if (mOnConfirmListener != null) {
                        mOnConfirmListener.onConfirm();
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

}
