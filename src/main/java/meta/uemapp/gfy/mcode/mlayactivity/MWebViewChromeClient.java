/*
 * Handles web chrome events for an MLayview's web view. It forwards loading progress and title
 * events to the MLayview, and turns page alerts, confirms and media permission requests into
 * native dialogs. File choosers store the page's ValueCallback in AppGlobal under a key of the
 * activity's toString, an underscore and a request code, then start an activity for result, so
 * whatever handles that result must rebuild the same key to answer the page. onShowCustomView and
 * onHideCustomView share the saved container, callback, UI visibility and orientation fields, so
 * hide restores what the last show saved.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import meta.mhelper.HashMapBulider;
import meta.mhelper.PermissionHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.appcode.AtivityResultCode;

public class MWebViewChromeClient extends WebChromeClient {
    private MLayview _mlayview = null;
    /**
     * Set from MWebView's landscape message; read only when a custom view is shown.
     */
    private boolean _customViewIsLandscape = false;
    public void set_customViewIsLandscape(boolean customViewIsLandscape) {
        this._customViewIsLandscape = customViewIsLandscape;
    }

    public MWebViewChromeClient(MLayview mlayview) {
        _mlayview = mlayview;
    }

    private boolean _isOutputDebug(){
        return false;
    }
    private void _outputDebug(String format, Object... args) {
        Log.d("MLayview", String.format(format, args));
    }

    /**
     * Progress values from the platform are passed to the MLayview unchanged whenever one is
     * attached.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (_isOutputDebug())
            _outputDebug("onProgressChanged [%d] %s",newProgress, view.getUrl());
        if (_mlayview != null) {
            _mlayview.loadingProgress(newProgress);
        }
    }

    /**
     * Receiving a title is treated as the end of loading; super is not called.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (_isOutputDebug()) {
            _outputDebug("onReceivedTitle %s %s", title, view.getUrl());
        }
        if (_mlayview != null) {
            _mlayview.loadingFinished();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        try {
            new AlertDialog.Builder(_mlayview.get_activity(), R.style.BaseDialog)
                    .setTitle("消息")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setCancelable(false).create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
            result.confirm();
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(_mlayview.get_activity(), R.style.BaseDialog)
                .setTitle("询问")
                .setMessage(message)
                .setPositiveButton(R.string.alert_question_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton(R.string.alert_question_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if(PermissionHelper.requestPermissionLocation(_mlayview.get_activity())){
            callback.invoke(origin, true, false);
        }else{
            callback.invoke(origin, false, false);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * 打开系统文件选择，结果回调参数按 "activity_请求码" 保存
     */
    private void _openFileChooser(final ValueCallback<Uri> uploadFile) {
        AppGlobal.set_activityResultArg(
                String.format("%s_%s", _mlayview.get_activity().toString(), Integer.valueOf(AtivityResultCode.WEBVIEW_FILE_CHOOSER_1)),
                new HashMapBulider<String, Object>()
                        .add("valueCallback", uploadFile)
                        .get_value());

        Intent i = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        Intent chooser = Intent.createChooser(i, "选择文件");
        _mlayview.get_activity().startActivityForResult(chooser, AtivityResultCode.WEBVIEW_FILE_CHOOSER_1);
    }

    protected void openFileChooser(ValueCallback<Uri> uploadFile) {
        _openFileChooser(uploadFile);
    }

    protected void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        _openFileChooser(uploadFile);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback,String acceptType, String capture) {
        _openFileChooser(valueCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        try {
            AppGlobal.set_activityResultArg(
                    String.format("%s_%s", _mlayview.get_activity().toString(), Integer.valueOf(AtivityResultCode.WEBVIEW_FILE_CHOOSER_2)),
                    new HashMapBulider<String, Object>()
                            .add("valueCallback", filePathCallback)
                            .get_value());

            Intent intent = fileChooserParams.createIntent();
            if (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            _mlayview.get_activity().startActivityForResult(intent, AtivityResultCode.WEBVIEW_FILE_CHOOSER_2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Filled by onShowCustomView and released by onHideCustomView.
     */
    private CustomViewCallback _customViewCallback;
    private FrameLayout _customViewFrameLayout;
    private int _requestedOrientation, _customViewSystemUiVisibility;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        try{
            _customViewCallback = callback;
            // -1 is MATCH_PARENT for both width and height.
            FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(-1, -1);
            FrameLayout frameLayout = (FrameLayout) _mlayview.get_activity().getWindow().getDecorView();
            _customViewFrameLayout = new FrameLayout(_mlayview.get_activity());

            _customViewFrameLayout.addView(view, layParams);
            frameLayout.addView(_customViewFrameLayout, layParams);

            // Save current visibility before setting full screen.
            _customViewSystemUiVisibility = frameLayout.getSystemUiVisibility();

            _requestedOrientation = _mlayview.get_activity().getRequestedOrientation();

            // Immersive mode with hidden navigation, plus FLAG_FULLSCREEN below, hides the system
            // bars while the custom view is shown.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            ;

            frameLayout.setSystemUiVisibility(uiOptions);
            _mlayview.get_activity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Forces landscape when the page asked for it; otherwise the orientation is left
            // unspecified rather than kept as before.
            if(_customViewIsLandscape){
                _mlayview.get_activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else{
                _mlayview.get_activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onHideCustomView() {
        try{
            _mlayview.get_activity().getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN); // Cancel to full screen.

            FrameLayout frameLayout = (FrameLayout) _mlayview.get_activity().getWindow().getDecorView();

            // Restore UI visibility.
            frameLayout.setSystemUiVisibility(_customViewSystemUiVisibility);

            _mlayview.get_activity().setRequestedOrientation(_requestedOrientation);

            _customViewFrameLayout.removeAllViews();

            frameLayout.removeView(_customViewFrameLayout);
            _customViewFrameLayout = null;

            if(_customViewCallback != null){
                _customViewCallback.onCustomViewHidden();
                _customViewCallback = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        try{
            new AlertDialog.Builder(_mlayview.get_activity(), R.style.BaseDialog)
                    .setTitle("询问")
                    .setMessage(String.format("%s 请求使用相机或麦克风，是否允许？", request.getOrigin()))
                    .setPositiveButton(R.string.alert_question_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try{
                                request.grant(request.getResources());
                            }catch (Exception e){
                            }
                        }
                    })
                    .setNegativeButton(R.string.alert_question_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try{
                                request.deny();
                            }catch (Exception e){
                            }
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }catch (Exception e){
            try{
                request.deny();
            }catch (Exception ex){
            }
        }
    }
}
