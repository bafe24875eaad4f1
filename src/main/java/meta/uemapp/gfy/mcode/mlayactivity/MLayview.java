/*
 * Manages a chain of full-screen layers for one activity to give forward and back page
 * transitions; each layer is an inflated layout holding a web view, a progress bar and a hidden
 * image view. Layers link to their neighbours through previous and next references, and a static
 * field marks the one current layer for every chain. create() must run first to inflate a layer
 * and attach it to the activity's content. show() loads a URL or runs script, makes its layer
 * current, picks a forward or back animation from which neighbours are visible, and then hides all
 * other layers. showNewLay() grows the chain above the current layer up to ten layers and then
 * recycles one. Status-bar settings are stored per URL path and applied to the activity on the UI
 * thread.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import meta.mhelper.FileHelper;
import meta.mhelper.StringHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.BaseActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mview.GifView;
import meta.uemapp.gfy.model.StatusBarModel;

/**
 * 多页面,实现前进/后退效果
 */
public class MLayview {

    /**
     * Set only by create(); once it is non-null, a second create() logs and returns null.
     */
    private Activity _activity = null;
    private boolean _isDisplayProgressBar = true; //是否显示进度条
    private boolean _isDisplayAnimation = true; //是否显示动画

    private View _lay = null;
    private ProgressBar _progressBar = null;
    private MWebView _webView = null;
    private GifView _imageView = null;
    /**
     * Static, so all instances share it; show() sets it, and _hideNotCurrentLay() keeps only this
     * layer visible.
     */
    private static MLayview _currentLay = null; //当前激活的页面
    /**
     * The bottom layer has a null previous link and the top layer has a null next link; the
     * walking methods below stop at these nulls.
     */
    private MLayview _mlayview_previous = null; //前一个page
    private MLayview _mlayview_next = null; //后一个page
    /**
     * Used as the monitor for the body of show().
     */
    private static Object _lockObject = false;
    /**
     * Keys are URL paths only, so URLs that differ only in host or query share one entry; a null
     * value is allowed and counts as no status.
     */
    private Map<String, String> statusMap = new HashMap<>();


    /**
     * 回收lay和webView
     *
     * @throws Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        // The fields are copied and nulled here, and the view work is posted to the main looper,
        // because the view must be detached and the web view destroyed on the main thread.
        super.finalize();
        final View lay = _lay;
        final MWebView webView = _webView;
        _lay = null;
        _webView = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (null != lay) {
                if (null != lay.getParent()) {
                    ((ViewGroup) lay.getParent()).removeView(lay);
                }
            }

            if (null != webView) {
                webView.destroy();
            }
        });
    }

    public void addStatusData(String url, String statusJson) {
        String path = Uri.parse(url).getPath();
        statusMap.put(path, statusJson);
        setStatusJson(path);
    }

    /**
     * 以url的path为key, 未记录状态或状态为null时返回true
     *
     * @param url
     * @return
     */
    public boolean judgeIsNeedPageEnd(String url) {
        // An empty or null URL gives false; otherwise the result is true when the path has no
        // entry or its entry is null.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final String path = Uri.parse(url).getPath();
        return !statusMap.containsKey(path) || statusMap.containsKey(path) && statusMap.get(path) == null;
    }

    private void _outputDebug(String format, Object... args) {
        Log.d(MLayview.class.getSimpleName(), String.format(format, args));
    }

    public boolean get_isDisplayProgressBar() {
        return this._isDisplayProgressBar;
    }

    public boolean get_isDisplayAnimation() {
        return this._isDisplayAnimation;
    }

    public View get_lay() {
        return this._lay;
    }

    public ProgressBar get_progressBar() {
        return this._progressBar;
    }

    public GifView get_imageView() {
        return this._imageView;
    }

    public WebView get_webView() {
        return this._webView;
    }

    public Activity get_activity() {
        return this._activity;
    }

    public MLayview getCurrentLay() {
        // Filled lazily from the bottom of this instance's chain when no layer has been made
        // current yet.
        if (null == _currentLay) {
            _currentLay = getFirstLay();
        }

        return _currentLay;
    }

    public MLayview getPreviousLay() {
        return _mlayview_previous;
    }

    public MLayview getNextLay() {
        return _mlayview_next;
    }

    public MLayview getFirstLay() {
        // Follows previous links down to the bottom; a layer with no previous returns itself.
        MLayview firstLay = this;
        while (true) {
            if (firstLay._mlayview_previous == null) {
                break;
            }

            firstLay = firstLay._mlayview_previous;
        }

        return firstLay;
    }

    public int getLayCount() {
        // Counts this layer, every layer below and every layer above; for a chain A-B-C called on
        // B, the first loop adds A (2) and the second adds C (3).
        int count = 1;
        MLayview layTemp = this;
        while (true) {
            if (layTemp._mlayview_previous == null) {
                break;
            }

            count++;
            layTemp = layTemp._mlayview_previous;
        }

        layTemp = _mlayview_next;
        while (true) {
            if (layTemp == null) {
                break;
            }

            count++;
            layTemp = layTemp._mlayview_next;
        }

        return count;
    }

    public int getLayIndex() {
        // Zero-based position counted from the bottom; B in A-B-C returns 1.
        int index = 0;
        MLayview layTemp = this;
        while (true) {
            if (layTemp._mlayview_previous == null) {
                break;
            }

            index++;
            layTemp = layTemp._mlayview_previous;
        }

        return index;
    }

    public MLayview set_isDisplayProgressBar(boolean value) {
        this._isDisplayProgressBar = value;
        return this;
    }

    public void setStatusJson(String path) {
        // A missing path and a path stored with null both fall to the default branch: not full
        // screen, white, dark font.
        String statusJson = statusMap.containsKey(path) ? statusMap.get(path) : null;
        Activity a = get_activity();
        // Activities that are not BaseActivity get no status-bar change.
        if (a != null && a instanceof BaseActivity) {
            a.runOnUiThread(() -> {
                try {
                    BaseActivity activity = (BaseActivity) a;
                    if (statusJson != null) {
                        StatusBarModel model = new Gson().fromJson(statusJson, StatusBarModel.class);
                        // An empty color in the parsed model falls back to white; any parse or
                        // setter error is caught and printed, so the status bar stays as it was.
                        activity.setStatusBar(model.getFullScreen(), !TextUtils.isEmpty(model.getColor()) ? model.getColor() : "#ffffff", model.isDarkFont());
                    } else {
                        activity.setStatusBar(false, "#ffffff", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public boolean getIsDisplayProgressBar() {
        // Even when the flag is true, the bar stays hidden while AppGlobal.isAudit() returns true.
        return this._isDisplayProgressBar && !AppGlobal.isAudit();
    }

    public MLayview set_isDisplayAnimation(boolean value) {
        this._isDisplayAnimation = value;
        return this;
    }

    /**
     * @param activity
     * @return
     */
    public MLayview create(Activity activity) {
        // Returns null both for a null activity and for a second call on the same instance, so
        // callers must check the result.
        if (activity == null) {
            this._outputDebug("创建MLayview未指定Activity");
            return null;
        }

        if (this._activity != null) {
            this._outputDebug("重复创建MLayview");
            return null;
        }

        this._activity = activity;

        // Inflated without a parent and then added through addContentView with FILL_PARENT params;
        // each new layer starts GONE until show() makes it visible.
        this._lay = LayoutInflater.from(activity).inflate(R.layout.mlayview, null);
        this._progressBar = this._lay.findViewById(R.id.mlayview_progressBar);
        this._imageView = this._lay.findViewById(R.id.mlayview_imageview);
        this._webView = this._lay.findViewById(R.id.mlayview_webview);
        // Gives the web view a reference back to its layer.
        this._webView.setMLayview(this);

        this._progressBar.setVisibility(this.getIsDisplayProgressBar() ? View.VISIBLE : View.GONE);
        this._imageView.setVisibility(View.GONE);
        this._webView.setVisibility(View.VISIBLE);
        this._lay.setVisibility(View.GONE);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        this._activity.addContentView(this._lay, layoutParams);

        return this;
    }

    /**
     * Get显示网页
     *
     * @param url
     */
    public void show(String url) {
        show(url, null, null);

    }

    /**
     * Get显示网页
     * js页面
     *
     * @param url
     * @param js
     */
    public void show(String url, String js) {
        show(url, js, null);

    }

    /**
     * Post显示网页
     *
     * @param url
     * @param postFormData
     */
    public void showPostForm(String url, String postFormData) {

        show(url, null, postFormData);
    }


    /**
     * @param url          传递null 则按当前页面更新状态栏
     * @param js
     * @param postFormData
     */
    public void show(String url, String js, String postFormData) {
        // Calling show before create only logs.
        if (this._lay == null) {
            this._outputDebug("未创建MLayview");
            return;
        }
        // With a null URL the status bar is reapplied from the path of the web view's current URL;
        // otherwise the URL goes to MWebViewUtils.checkScreenFull.
        if (url == null) {
            setStatusJson(Uri.parse(get_webView().getUrl()).getPath());
        } else {
           MWebViewUtils.checkScreenFull(this, url);
        }
        Log.d("Mlayview", "layCount:" + getLayCount() + " layIndex:" + getLayIndex());
        try {
            synchronized (_lockObject) {
                _currentLay = this;

                // A non-empty URL is loaded with GET when no form data is given, or with POST
                // using the form data's bytes in the platform default charset; script runs only
                // when the URL is empty.
                if (!StringHelper.isNullOrEnpty(url)) {
                    this._progressBar.setVisibility(this.getIsDisplayProgressBar() ? View.VISIBLE : View.GONE);
                    if (TextUtils.isEmpty(postFormData)) {
                        this._webView.loadUrl(url);
                    } else {
                        _webView.postUrl(url, postFormData.getBytes());
                    }


                } else if (!StringHelper.isNullOrEnpty(js)) {
                    this._webView.evaluateJs(js);
                }
                if (_isOutputDebug()) {
                    this._outputDebug("show %s", this._webView.getUrl());
                }

                // Forward when any layer below this one is visible: this layer scales in over it.
                boolean isExist = false;

                //判断在当前层之下（previous）是否有显示的层
                for (MLayview layTemp = _mlayview_previous; ; ) {
                    if (layTemp == null) {
                        break;
                    }

                    if (layTemp.get_lay().getVisibility() == View.VISIBLE) {
                        isExist = true;
                        break;
                    }

                    layTemp = layTemp._mlayview_previous;
                }

                if (isExist) { //前进显示
                    if (this._lay.getVisibility() != View.VISIBLE) {
                        this._lay.setVisibility(View.VISIBLE);
                    }

                    this._progressBar.setVisibility(this.getIsDisplayProgressBar() ? View.VISIBLE : View.GONE);

                    if (this._isDisplayAnimation) { //动画显示
                        AnimationSet animationSet = new AnimationSet(true);
                        // Width scales from 0.1 to 1 while height stays 1, pivoting at 1.3 of the
                        // layer's own width and at its bottom, over 300 ms.
                        ScaleAnimation animation = new ScaleAnimation(0.1f, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1.3f, Animation.RELATIVE_TO_SELF, 1);
                        animation.setDuration(300);
                        animationSet.addAnimation(animation);
                        animationSet.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                _lay.setPadding(0, 0, 0, 0);
                                _hideNotCurrentLay();
                                if (_isOutputDebug()) {
                                    _outputDebug("show动画结束");
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The 8-pixel left padding lasts only for the animation; onAnimationEnd
                        // resets it and hides the other layers.
                        int padding = 8;
                        _lay.setPadding(padding, 0, 0, 0);
                        if (this._isOutputDebug()) {
                            this._outputDebug("show动画开始");
                        }
                        _lay.clearAnimation();
                        _lay.startAnimation(animationSet);
                    } else {
                        _lay.setPadding(0, 0, 0, 0);
                        _hideNotCurrentLay();
                    }
                } else {
                    // Otherwise the code looks above for a visible layer; finding one means going
                    // back, with that upper layer animating away.
                    isExist = false;
                    MLayview layVisibleTemp = null;
                    //判断在当前层之上（next）是否有显示的层
                    for (MLayview layTemp = _mlayview_next; ; ) {
                        if (layTemp == null) {
                            break;
                        }

                        if (layTemp.get_lay().getVisibility() == View.VISIBLE) {
                            layVisibleTemp = layTemp;
                            isExist = true;
                            break;
                        }

                        layTemp = layTemp._mlayview_next;
                    }

                    if (isExist) { //后退显示
                        if (this._lay.getVisibility() != View.VISIBLE) {
                            this._lay.setVisibility(View.VISIBLE);
                        }

                        // The upper layer's animation flag decides this, not this layer's flag.
                        if (layVisibleTemp.get_isDisplayAnimation()) { //动画显示
                            AnimationSet animationSet = new AnimationSet(true);
                            // The upper layer's width shrinks from 1 to 0 toward the same pivot,
                            // showing this layer beneath.
                            ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 1.3f, Animation.RELATIVE_TO_SELF, 1);
                            animation.setDuration(300);
                            animationSet.addAnimation(animation);
                            MLayview finalLayVisibleTemp = layVisibleTemp;
                            animationSet.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    _hideNotCurrentLay();
                                    // Once hidden, the upper layer is pointed at about:blank
                                    // unless already there, and its web view is tagged
                                    // "clearHistory" in both cases.
                                    if (!"about:blank".equals(finalLayVisibleTemp.get_webView().getUrl())) {
                                        Log.d("MLayview", "隐藏层时判断空页面 ----- false--");
                                        finalLayVisibleTemp.get_webView().loadUrl("about:blank");
                                    } else {
                                        Log.d("MLayview", "隐藏层时判断空页面 ----- true--");
                                    }
                                    finalLayVisibleTemp.get_webView().setTag("clearHistory");
                                    if (_isOutputDebug()) {
                                        _outputDebug("hide动画结束");
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            if (this._isOutputDebug()) {
                                this._outputDebug("hide动画开始");
                            }

                            layVisibleTemp.get_lay().clearAnimation();
                            layVisibleTemp.get_lay().startAnimation(animationSet);
                        } else {
                            // Same cleanup as the animated branch, done at once.
                            _hideNotCurrentLay();

                            if (!"about:blank".equals(layVisibleTemp.get_webView().getUrl())) {
                                Log.d("MLayview", "隐藏层时判断空页面 ----- false--");
                                layVisibleTemp.get_webView().loadUrl("about:blank");
                            } else {
                                Log.d("MLayview", "隐藏层时判断空页面 ----- true--");
                            }
                            layVisibleTemp.get_webView().setTag("clearHistory");
                        }
                    } else {
                        // No visible neighbour on either side, for example the very first show:
                        // the layer appears without animation.
                        if (this._lay.getVisibility() != View.VISIBLE) {
                            this._lay.setPadding(0, 0, 0, 0);
                            this._lay.setVisibility(View.VISIBLE);
                        }
                        _hideNotCurrentLay();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏当前层以外的层
     */
    private void _hideNotCurrentLay() {
        // Uses the static current layer, not this instance, and hides every visible layer below
        // and above it.
        MLayview layTemp = getCurrentLay();

        layTemp = layTemp._mlayview_previous;
        while (true) {
            if (layTemp == null) {
                break;
            }

            if (layTemp.get_lay().getVisibility() == View.VISIBLE) {
                layTemp.get_lay().setVisibility(View.GONE);
            }

            layTemp = layTemp._mlayview_previous;
        }

        layTemp = getCurrentLay();

        layTemp = layTemp._mlayview_next;
        while (true) {
            if (layTemp == null) {
                break;
            }

            if (layTemp.get_lay().getVisibility() == View.VISIBLE) {
                layTemp.get_lay().setVisibility(View.GONE);
            }

            layTemp = layTemp._mlayview_next;
        }
    }

    /**
     * 清空第一层之后各层的页面,防止加载上次页面
     */
    public void onBackFirstLay() {

        // Every layer above the bottom is blanked; the "clearHistory" tag is set only on layers
        // that were not already at about:blank.
        MLayview layTemp = getFirstLay();
        layTemp = layTemp._mlayview_next;
        while (true) {

            if (layTemp == null) {
                break;
            } else {
                if (!"about:blank".equals(layTemp.get_webView().getUrl())) {
                    layTemp.get_webView().loadUrl("about:blank");
                    layTemp.get_webView().setTag("clearHistory");
                }
            }

            layTemp = layTemp._mlayview_next;
        }
    }

    /**
     * 在顶层显示一层新的lay
     */
    public void showNewLay(String url) {
        // Only the top layer creates or recycles; a lower layer reuses the layer directly above
        // it.
        if (_mlayview_next == null) { //当前层为顶层则新建同级层显示
            final int layMaxCount = 10;
            // For example, with 9 layers a 10th is created and linked above this one; at 10 the
            // chain is recycled instead.
            if (getLayCount() < layMaxCount) { //没达到最高层,新建层显示
                _mlayview_next = new MLayview().create(_activity);
                _mlayview_next._mlayview_previous = this;
                _mlayview_next.show(url, null);
            } else { //已达到最高层,拿最底层层显示
                // The second layer from the bottom is unlinked and moved above this one, so the
                // bottom layer stays and the count stays 10; for L0..L9 called on L9, L0 links to
                // L2 and L1 goes above L9.
                final MLayview moveLay = getFirstLay()._mlayview_next; //挪动第二个层
                MLayview layTemp = moveLay._mlayview_previous;

                //组织_mlayview_next,_mlayview_previous
                layTemp._mlayview_next = moveLay._mlayview_next;
                moveLay._mlayview_next._mlayview_previous = layTemp;

                this._mlayview_next = moveLay;
                moveLay._mlayview_previous = this;
                moveLay._mlayview_next = null;

                // The moved layer's page and history are cleared so its old content does not show
                // through.
                moveLay.get_webView().loadUrl("about:blank");
                moveLay.get_webView().setTag("clearHistory");
                moveLay.get_webView().clearHistory();

                //重新添加Lay
                ((ViewGroup) moveLay.get_lay().getParent()).removeView(moveLay.get_lay());
                moveLay.get_lay().setVisibility(View.GONE);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT);
                moveLay.get_activity().addContentView(moveLay.get_lay(), layoutParams);

                //恢复默认状态
                moveLay.set_isDisplayAnimation(true);
                moveLay.set_isDisplayProgressBar(true);
                ((MWebViewChromeClient) moveLay.get_webView().getWebChromeClient()).set_customViewIsLandscape(false);
                // The show is delayed 100 ms on the web view's handler, after the about:blank load
                // has been issued.
                moveLay.get_webView().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moveLay.show(url, null);
                    }
                }, 100);
            }
        } else { //当前层不是顶层,直接在其同级层显示
            // Reusing the existing upper layer: its history is cleared and defaults restored,
            // while layers above it are left as they are.
            _mlayview_next.get_webView().clearHistory();

            //恢复默认状态
            _mlayview_next.set_isDisplayAnimation(true);
            _mlayview_next.set_isDisplayProgressBar(true);
            ((MWebViewChromeClient) _mlayview_next.get_webView().getWebChromeClient()).set_customViewIsLandscape(false);

            _mlayview_next.show(url, null);
        }
    }

    /**
     * 页面加载进度条显示或隐藏
     * 进度在20-100之间显示, 100时隐藏
     *
     * @param v
     */
    public void loadingProgress(int v) {
        if (this._progressBar == null) {
            return;
        }

        if (!this.getIsDisplayProgressBar()) {
            return;
        }

        // Values below 20 and above 100 are ignored; 50 shows the bar at 50, and 100 hides it
        // through loadingFinished().
        if (v >= 20 && v < 100) {
            if (this._progressBar.getVisibility() != View.VISIBLE) {
                this._progressBar.setVisibility(View.VISIBLE);
                this._progressBar.bringToFront();
            }

            this._progressBar.setProgress(v);
        } else if (v == 100) {
            loadingFinished();
        }
    }

    public void loadingStart() {

    }

    public void loadingFinished() {
        if (this._progressBar == null) {
            return;
        }

        // Acts only while the bar is visible, resetting progress to 0 before hiding it.
        if (this._progressBar.getVisibility() != View.VISIBLE) {
            return;
        }

        this._progressBar.setProgress(0);
        this._progressBar.setVisibility(View.GONE);
    }

    public void clearCache() {

        // Deletes the activity cache directory and the app temp-file folder, then clears each
        // layer's web view cache including disk files.
        FileHelper.deleteFolder(_activity.getCacheDir().getPath(), false);
        FileHelper.deleteFolder(AppGlobal.get_appPathTempFiles(), false);

        //自己及之后的层
        MLayview layTemp = this;
        // Walks from this layer upward and then from the layer below downward, so every layer in
        // the chain is covered exactly once.
        while (true) {
            if (layTemp == null) {
                break;
            }

            layTemp.get_webView().clearCache(true);
            layTemp = layTemp._mlayview_next;
        }

        //之前的层
        layTemp = _mlayview_previous;
        while (true) {
            if (layTemp == null) {
                break;
            }

            layTemp.get_webView().clearCache(true);
            layTemp = layTemp._mlayview_previous;
        }

        // Shared private data in AppGlobal is cleared last.
        AppGlobal.clear_sharePrivateData();
    }

    public void clearCacheWebFiles() {
        FileHelper.deleteFolder(AppGlobal.get_appPathCacheWebFiles(), false);
    }

    public void onWebDestroy() {
        // Only drops references; the view stays attached and the web view is not destroyed here,
        // and the static current layer is cleared for all instances.
        this._activity = null;
        this._lay = null;
        this._progressBar = null;
        this._imageView = null;
        this._webView = null;
        this._currentLay = null;
    }

    /**
     * Always true, so the debug output in show() and its animation listeners always runs.
     */
    private boolean _isOutputDebug() {
        return true;
    }

}
