/*
 * Base screen for the app's activities. On creation it stores itself as mContext and mActivity and
 * applies a white status and navigation bar with dark icons through ImmersionBar; subclasses can
 * replace this with setStatusBar. It owns one lazily created progress dialog that the loading
 * methods reuse and onDestroy dismisses. It also starts an APK install when request code 0x101
 * returns RESULT_OK.
 */
package meta.uemapp.gfy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.util.InstallUtil;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;
    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        initStatusBar();
    }

    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .navigationBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * With isFull the status bar is transparent and fitsSystemWindows is off, so content can draw
     * beneath it. Otherwise the color string is applied, and if that throws, the white resource is
     * used instead. init() comes last so the built settings take effect.
     */
    public void setStatusBar(boolean isFull, String color, boolean isDarkFont) {
        Log.i("BaseActivity", isFull + "-----" + color + "---isDarkFont:" + isDarkFont);
        ImmersionBar b = ImmersionBar.with(this)
                .statusBarDarkFont(isDarkFont)
                .fitsSystemWindows(!isFull);
        if (isFull) {
            b.transparentStatusBar();
        } else {
            try {
                b.statusBarColor(color);
            } catch (Exception e) {
                b.statusBarColor(android.R.color.white);
            }
        }
        b.init();
    }

    /**
     * 状态栏高度
     */
    public int getStatusBarHeight(){
        return ImmersionBar.getStatusBarHeight(mContext);
    }

    /**
     * The default text is set only when the dialog is first created. So if showLoading(msg) ran
     * earlier, this call shows that last custom message.
     */
    protected void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext, R.style.BaseDialog);
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }
    protected void showLoading(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext, R.style.BaseDialog);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    protected void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy while the window still exists, then the
        // field is cleared so the next creation starts fresh.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
        mProgressDialog =null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x101 && resultCode == Activity.RESULT_OK) {
            // If the static path is empty, the path saved under key "path" in the "download"
            // preferences is used. If both are empty, nothing is installed.
            if (TextUtils.isEmpty(InstallUtil.sApkPath)) {
                SharedPreferences sp = mContext.getSharedPreferences("download",
                        Context.MODE_PRIVATE);
                InstallUtil.sApkPath = sp.getString("path", "");
            }

            if (TextUtils.isEmpty(InstallUtil.sApkPath)) {
                return;
            }
            Log.e("path", "Path:" + InstallUtil.sApkPath);
            InstallUtil.installApk(mContext, InstallUtil.sApkPath);
        }
    }

}
