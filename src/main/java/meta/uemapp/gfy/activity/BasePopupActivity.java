/*
 * Adds server-configured popups to the base screen for the page named by the pageUrl intent extra.
 * initPopup asks BaseViewModel for the popup list and, on success, starts showPopup at index 0.
 * showPopup shows one entry, either as a dialog or, for video entries, as a full-screen
 * PopupWindow, and each one's dismiss listener calls showPopup again, so entries appear one after
 * another. mCurrentPopupIndex is the shared cursor, and the "popup" preferences remember each
 * popup's count so some are skipped on later visits.
 */
package meta.uemapp.gfy.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.DialogPopupVideoBinding;
import meta.uemapp.gfy.dialog.PopupDialog;
import meta.uemapp.gfy.model.PopupModel;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.viewmodel.BaseViewModel;

public class BasePopupActivity extends BaseActivity {
    private static final String TAG = "popup";
    private List<PopupModel.PopupInfo> mInfoList;
    private int mCurrentPopupIndex = 0;
    private PopupWindow mVideoPopup;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPopup();
    }

    @Override
    protected void onDestroy() {
        // This drops a video popup still waiting out its 500 ms delay. The dismiss listener is
        // removed first so that dismissing here does not start the next popup.
        mHandler.removeCallbacksAndMessages(null);
        if (mVideoPopup != null) {
            mVideoPopup.setOnDismissListener(null);
            mVideoPopup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 弹窗设置初始化
     */
    public void initPopup() {
        String pageUrl = getIntent().getStringExtra("pageUrl");
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }


        BaseViewModel.Factory factory = new BaseViewModel.Factory();
        BaseViewModel baseViewModel = new ViewModelProvider(this, factory).get(BaseViewModel.class);
        baseViewModel.getPopupSetting(pageUrl).observe(this, dataEntity -> {
            // A new successful result replaces the list and restarts from the first entry.
            if (dataEntity.getSuccess()) {
                mInfoList = dataEntity.getResultData().getListData();
                mCurrentPopupIndex = 0;
                showPopup();
            } else {
                Log.e("main_popup_error", "error");
            }
        });

    }

    /**
     * 依次展示弹窗，已按设定次数展示过的弹窗跳过
     */
    public void showPopup() {
        if (mInfoList == null || mInfoList.size() == 0) {
            return;
        }
        if (mCurrentPopupIndex >= mInfoList.size()) {
            return;
        }
        PopupModel.PopupInfo info = mInfoList.get(mCurrentPopupIndex);
        SharedPreferences preferences = getSharedPreferences(TAG, MODE_PRIVATE);
        String key = "popup_" + info.getPopupId();
        long lastCount = preferences.getLong(key, -1L);
        // The stored value is the count written when this popup was last shown. The popup is
        // skipped only when that value equals its current count and the count is 1 or 3. Example:
        // a popup with count 1, once shown, stores 1, so next time 1 == 1 and it is skipped. A
        // count of 2 is never skipped. A count changed from 1 to 3 shows again and stores 3.
        if (lastCount == info.getPopupCount() && (lastCount == 1 || lastCount == 3)) {
            // 可以忽略的弹窗
            mCurrentPopupIndex++;
            // The recursion moves past each skipped entry until one is shown or the list runs out.
            showPopup();
            return;
        }

        preferences.edit().putLong(key, info.getPopupCount()).apply();
        // Video content is a path joined onto AppUtil.getDomain(). Any other type goes to
        // PopupDialog, whose dismiss shows the next entry.
        if ("视频".equals(info.getType())) {
            showPopupVideo(AppUtil.getDomain() + info.getPopupContent());
        } else {
            PopupDialog dialog = new PopupDialog(mContext, R.style.PrivacyDialogStyle, info);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showPopup();
                }
            });
            dialog.show();
        }

        // The index advances after show() returns, so by the time a dialog is dismissed or the
        // delayed video runs, showPopup reads the next entry.
        mCurrentPopupIndex++;
    }


    /**
     * 延迟展示视频弹窗，关闭后继续展示下一个弹窗
     */
    public void showPopupVideo(String url) {
        // The popup is built 500 ms later on mHandler, and onDestroy removes this callback if the
        // activity goes away first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogPopupVideoBinding videoBinding = DialogPopupVideoBinding.inflate(getLayoutInflater());

                videoBinding.videoView.setVideoURI(Uri.parse(url));
                final MediaController mediaController = new MediaController(mContext);
                videoBinding.videoView.setMediaController(mediaController);

                videoBinding.videoClose.setOnClickListener(view -> {
                    if (mVideoPopup != null && mVideoPopup.isShowing()) {
                        mVideoPopup.dismiss();
                    }
                });

                // Errors and completion both dismiss the window, so the dismiss listener below
                // advances the chain either way.
                videoBinding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        mVideoPopup.dismiss();
                        return false;
                    }
                });

                videoBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        videoBinding.videoView.stopPlayback();
                        mVideoPopup.dismiss();
                    }
                });

                videoBinding.videoView.start();
                mVideoPopup = new PopupWindow(videoBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mVideoPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                // The window is anchored to the decor view and fills the screen, and the activity
                // window is dimmed to 0.8 alpha while it shows.
                mVideoPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                setBackgroundAlpha(0.8f);

                // Each close, error or completion runs showPopup for the next entry and restores
                // full alpha.
                mVideoPopup.setOnDismissListener(() -> {
                    showPopup();
                    setBackgroundAlpha(1f);
                });
            }
        }, 500);
    }

    /**
     * Changes the whole activity window's alpha, from 0.0 to 1.0, and reapplies the attributes so
     * the change takes effect.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


}
