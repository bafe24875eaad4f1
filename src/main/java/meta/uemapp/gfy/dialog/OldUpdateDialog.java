/*
 * Offers an app update described by an OldUpdateBean and downloads the APK itself with OkHttp. It
 * switches to a forced mode when the installed version needs the force-update version. onCreate
 * fills in the text, checks whether a matching APK already sits at InstallUtil.sApkPath, and sets
 * mIsDownload; the update button then either installs that file or starts download. download
 * streams the body to the same path on an OkHttp worker thread and posts progress and every
 * outcome to the UI thread through ThreadUtils. Every path that gives up dismisses the dialog and
 * fires the BaseDialog confirm listener, as skipping does.
 */
package meta.uemapp.gfy.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.aliyun.svideo.common.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import meta.mhelper.DeviceHelper;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.DialogOldUpdateBinding;
import meta.uemapp.gfy.model.OldUpdateBean;
import meta.uemapp.gfy.util.ActivityManager;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.InstallUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OldUpdateDialog extends BaseDialog {
    public Context mContext;
    public OldUpdateBean data;
    DialogOldUpdateBinding binding;
    /**
     * Set in onCreate; when true, the skip button is hidden and the background option is withheld
     * during download.
     */
    Boolean isForce = false;
    /**
     * True only when the file at sApkPath parses as a package whose versionName equals the offered
     * version.
     */
    public Boolean mIsDownload = false;

    public OldUpdateDialog(Context context, OldUpdateBean data) {
        super(context);
        mContext = context;
        this.data = data;
    }

    public OldUpdateDialog(Context context, int themeResId, OldUpdateBean data) {
        super(context, themeResId);
        mContext = context;
        this.data = data;
    }

    public OldUpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener, OldUpdateBean data) {
        super(context, cancelable, cancelListener);
        mContext = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogOldUpdateBinding.inflate(getLayoutInflater());

        String mVersion = DeviceHelper.getAppVersion(mContext);
        binding.version.setText(String.format("v%s", data.getVersion()));
        // Argument order matters: the force-update version is compared against the installed
        // version, not against the offered one.
        isForce = AppUtil.needUpdate(data.getForceUpdateVersion(),mVersion);

        binding.updateBackgroundRoot.setVisibility(View.GONE);

        binding.link.setOnClickListener(v -> {
            Uri uri = Uri.parse(data.getAppUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        });

        if (isForce) {
            // Windows line breaks in the server text become <br> tags so they survive HTML
            // parsing.
            binding.content.setText(HtmlCompat.fromHtml(data.getForceUpdateContent().replace("\r\n", "<br>"), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
            binding.notUpdate.setVisibility(View.GONE);
        } else {
            binding.content.setText(HtmlCompat.fromHtml(data.getUpdateContent().replace("\r\n", "<br>"), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
            binding.notUpdate.setVisibility(View.VISIBLE);
        }

        setContentView(binding.getRoot());

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Neither back nor an outside touch closes the dialog; only the click and download
        // handlers in this class call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        getWindow().setAttributes(params);


        File file = new File(InstallUtil.sApkPath);
        mIsDownload = false;
        // A leftover APK for a different version, or one that cannot be parsed, is deleted, so the
        // next tap downloads instead of installing it.
        if (file.exists()) {
            PackageInfo packageInfo = InstallUtil.getApkFileInfo(mContext, InstallUtil.sApkPath);
            if (packageInfo != null && data.getVersion().equals(packageInfo.versionName)) {
                mIsDownload = true;
            } else {
                file.delete();
                mIsDownload = false;
            }
        }
        if (mIsDownload) {
            AppGlobal.toast("下载已完成， 是否立即更新");
        }

        binding.update.setOnClickListener(v -> {
            if (mIsDownload) {
                InstallUtil.installApk(mContext, InstallUtil.sApkPath);
            } else {
                // 自行下载
                binding.update.setEnabled(false);
                // The update button has just been disabled, and it is hidden along with skip and
                // link below, so a second tap cannot start another download to the same file. In
                // forced mode the background option also stays hidden, so the user must wait.
                if (!isForce) {
                    binding.updateBackgroundRoot.setVisibility(View.VISIBLE);
                }else{
                    binding.updateBackgroundRoot.setVisibility(View.GONE);
                }
                binding.update.setVisibility(View.GONE);
                binding.notUpdate.setVisibility(View.GONE);
                binding.link.setVisibility(View.GONE);
                binding.progressLl.setVisibility(View.VISIBLE);
                download(data.getAppUrl());
            }
        });

        binding.notUpdate.setOnClickListener(v -> {
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });

        // Running in the background only closes the dialog; the enqueued call is not cancelled and
        // keeps writing the file.
        binding.updateBackgroundRoot.setOnClickListener(v -> {
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });
    }

    private void download(String url) {
        // A new client is made for each download; the request is enqueued, so both callbacks run
        // off the UI thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ThreadUtils.runOnUiThread(() -> {
                    AppGlobal.toast(e.getMessage());
                    dismiss();
                    if (mOnConfirmListener != null) {
                        mOnConfirmListener.onConfirm();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                FileOutputStream fos = null;
                try {
                    InputStream is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // A known length under 100,000 bytes aborts before any file is written, while
                    // an unknown length (-1) is let through.
                    if (total != -1 && total < 100000) {
                        ThreadUtils.runOnUiThread(() -> {
                            AppGlobal.toast("apk大小异常, 停止更新");
                            dismiss();
                            if (mOnConfirmListener != null) {
                                mOnConfirmListener.onConfirm();
                            }
                        });
                        return;
                    }

                    File file = new File(InstallUtil.sApkPath);
                    if (!file.exists()) {
                        // FileOutputStream truncates an existing file, so a partial earlier
                        // download is overwritten.
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);

                    long sum = 0;
                    byte[] buf = new byte[1024];
                    int len = 0;
                    int progress = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes so far, e.g. 512,000 of 2,048,000 gives 25. The
                        // multiply happens in long before the cast, and with an unknown length
                        // progress stays 0.
                        progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        Log.d("download", "onResponse: " + progress + "%");
                        int finalProgress = progress;
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.progressBar.updateProgress(finalProgress);
                            }
                        });
                    }// 下载完成
                    is.close();
                    fos.close();
                    ThreadUtils.runOnUiThread(() -> {
                        AppGlobal.toast("下载成功");
                        // Install and the saved path use the activity ActivityManager reports as
                        // current, not the dialog's context; the path is stored under key path in
                        // the download preferences.
                        Activity activity = ActivityManager.getInstance().getCurrent().get();
                        activity.getSharedPreferences("download", Context.MODE_PRIVATE).edit().putString("path",InstallUtil.sApkPath).apply();
                        InstallUtil.installApk(activity, InstallUtil.sApkPath);
                    });
                } catch (Exception e) {
                    // Any failure while reading or writing, including a null body, lands here and
                    // ends the flow the same way as a network failure.
                    ThreadUtils.runOnUiThread(() -> {
                        AppGlobal.toast(e.getMessage());
                        dismiss();
                        if (mOnConfirmListener != null) {
                            mOnConfirmListener.onConfirm();
                        }
                    });
                } finally {
                    // Runs even after the early size abort or an exception, so the response is
                    // released and the stream closed; closing fos a second time has no effect.
                    response.close();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }
}
