/*
 * Hosts the app's web-based screen. onCreate forces the Chinese locale and inflates the layout. It
 * then shows the privacy dialog, or goes straight to confirmPrivacyPolicy when consent was saved
 * earlier. confirmPrivacyPolicy checks for updates, builds the MLayview that holds the web pages
 * and starts two one-shot timers. Their tasks post to _handler, which clears the start background
 * and, for the "debug" company code, opens a home-URL prompt on the main thread. Back presses,
 * activity results and permission results are routed into the current web view.
 */
package meta.uemapp.lgh;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import meta.mhelper.LogHelper;
import meta.mhelper.StringHelper;
import meta.uemapp.lgh.appcode.ApiAliyunVideo;
import meta.uemapp.lgh.appcode.AppCacheWebFiles;
import meta.uemapp.lgh.appcode.AppConfig;
import meta.uemapp.lgh.appcode.AppGlobal;
import meta.uemapp.lgh.appcode.AppUpdate;
import meta.uemapp.lgh.mcode.mlayactivity.MLayview;
import meta.uemapp.lgh.mcode.mlayactivity.MWebView;
import meta.uemapp.lgh.mcode.mlayactivity.MWebViewHybridInterface;

public class MainActivity extends AppCompatActivity {
    private MLayview _layview;

    /**
     * Each Timer runs its task only once, because the task cancels its own timer on its first run,
     * so the 36000 ms period never repeats.
     */
    private Timer _timerHideStartLay = new Timer();
    private Timer _timerCheckHomeUrl = new Timer();
    /**
     * It is created as a field, so it binds to the looper of the thread building the activity,
     * which is the main thread. The timer tasks send messages here so that UI work runs there and
     * not on the timer threads.
     */
    Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 下面过程处理异步线程要显示的内容。
            switch (msg.what) {
                case HandlerMessageCode.HANDLER_INPUT_HOMEURL:
                    _checkHomeUrl();
                    break;
                case HandlerMessageCode.HANDLER_SET_BACKGROUND:
                    //隐藏启动背景图
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.WHITE);
                    // Replacing the window background removes the launch image, and the web layer
                    // hidden in confirmPrivacyPolicy is shown at the same moment.
                    getWindow().setBackgroundDrawable(drawable);//这行代码隐藏启动页
                    _layview.get_lay().setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    ////handler消息码定义
    public class HandlerMessageCode {
        //定义handler消息码
        public static final int HANDLER_INPUT_HOMEURL = 11010;
        public static final int HANDLER_SET_BACKGROUND = 11020;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);

            //保存当前activity，确保用到的位置能用到现在这个activity。
            AppGlobal.set_appCurrentActivity(this);
            Log.d("MainActivity", "AppGlobal");

            AppCacheWebFiles.start(this);
            Log.d("MainActivity", "AppCacheWebFiles");

            // 设置APP默认语言中文
            Resources resources = getResources();// 获得res资源对象
            DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
            Configuration config = resources.getConfiguration();// 获得设置对象
            // The locale is changed before setContentView so the layout is inflated with the
            // Chinese resources.
            config.locale = new Locale("zh");
            resources.updateConfiguration(config, dm);

            setContentView(R.layout.activity_main);
            Log.d("MainActivity", "onCreate complete");

            // Only the exact stored string "true" skips the dialog, and any other stored value
            // shows it again.
            if (AppGlobal.get_sharePrivateData("confirmPrivacyPolicy").equals("true")) {
                confirmPrivacyPolicy();
            } else {
                showPrivacyPolicyDialog();
            }

        } catch (Exception err) {
            // Any failure in onCreate is logged and shown as a toast instead of crashing, and the
            // activity stays open.
            err.printStackTrace();
            LogHelper.error(err, true);
            AppGlobal.toast(err.getMessage());
        }
    }

    /**
     * 查看隐私政策
     */
    protected void showPrivacyPolicyDialog() {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_privacy_policy, null);
        //内容webview适应布局大小
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(layout).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        //设置webview大小（屏幕宽80%，高70%）
        Display display = getWindowManager().getDefaultDisplay();
        android.graphics.Point point = new android.graphics.Point();
        display.getSize(point);
        MWebView webview = layout.findViewById(R.id.dialog_privacy_policy_mwebview);
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) webview.getLayoutParams();
        // The sizes come from the display size: on a 1080 x 1920 display the web view becomes 864
        // x 1344 pixels.
        layoutParam.width = (int) (point.x * 0.80);
        layoutParam.height = (int) (point.y * 0.70);
        webview.setLayoutParams(layoutParam);

        //按钮事件
        dialog.findViewById(R.id.dialog_privacy_policy_btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining ends the whole process, not just this activity, so nothing past the
                // dialog runs.
                Process.killProcess(Process.myPid());
            }
        });
        dialog.findViewById(R.id.dialog_privacy_policy_btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is saved before continuing, so onCreate skips the dialog on the next
                // launch.
                AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");

                dialog.dismiss();
                confirmPrivacyPolicy();
            }
        });

        // The page receives the company code as its c query parameter.
        webview.loadUrl("https://privacy.example/MyCenter/PrivacyPolicyStart.html?c=" + AppConfig.get_appCompanyCode());
    }

    /**
     * 确定过隐私政策后要继续做的操作。
     */
    protected void confirmPrivacyPolicy() {
        //检查更新
        AppUpdate.checkUpdate(this);//检查更新
        Log.d("MainActivity", "AppUpdate");

        //加载mlay
        if (_layview == null) {
            _layview = new MLayview();
            _layview.create(this);
            _layview.set_isDisplayAnimation(false);//取消动画
            // Outside debug mode the home URL loads at once but stays hidden until the 2000 ms
            // timer reveals it. In debug mode nothing loads until the user enters a URL in
            // _checkHomeUrl.
            if (!AppConfig.get_appCompanyCode().equals("debug")) {
                _layview.show(AppConfig.get_appHomeUrl());
                _layview.get_lay().setVisibility(View.GONE);
            }
        }

        //显示输入hmoeurl
        _timerCheckHomeUrl.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling on the first run makes the task fire once, 1000 ms after scheduling.
                _timerCheckHomeUrl.cancel();

                // For any company code other than "debug" nothing is posted, so the timer simply
                // ends.
                if (AppConfig.get_appCompanyCode().equals("debug")) {
                    Message msg = new Message();
                    msg.what = HandlerMessageCode.HANDLER_INPUT_HOMEURL;
                    _handler.sendMessage(msg);//使用handler，将消息传到主线程执行
                }
            }
        }, 1000, 36000);

        //外层主线程背景设置为白色
        _timerHideStartLay.schedule(new TimerTask() {
            @Override
            public void run() {
                // This fires once after 2000 ms, one second after the home-URL prompt task.
                _timerHideStartLay.cancel();

                //使用handler将消息传递到主线程中
                Message msg = new Message();
                msg.what = HandlerMessageCode.HANDLER_SET_BACKGROUND;
                _handler.sendMessage(msg);
            }
        }, 2000, 36000);
        Log.d("MainActivity", "_timerHideStartLay");
    }

    @Override
    protected void onDestroy() {

        // Cancelling stops any pending task from posting to _handler after the activity is gone.
        _timerCheckHomeUrl.cancel();
        _timerHideStartLay.cancel();

        //activity结束时，通知AppGlobal
        AppGlobal.onDestroy();

        super.onDestroy();
    }

    ////////////////////////////////////////以下是自定义函数////////////////////////////////////////
    private void _checkHomeUrl() {
        if (AppConfig.get_appCompanyCode().equals("debug")) {
            // A previously saved URL takes priority, and the configured home URL is the fallback.
            String homeUrl = AppGlobal.get_sharePrivateData("homeUrl");
            if (StringHelper.isNullOrEnpty(homeUrl)) {
                homeUrl = AppConfig.get_appHomeUrl();
            }

            //显示输入homeurl
            final EditText editText = new EditText(this);
            if (!StringHelper.isNullOrEnpty(homeUrl)) {
                editText.setText(homeUrl, TextView.BufferType.EDITABLE);
            }
            editText.setHeight(300);
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("请输入首页链接：")
                    .setView(editText)
                    .setPositiveButton("确定", null)
                    .setCancelable(false)
                    .create();
            dialog.show();

            //这里重写setPosiveButton，主要防止在按钮点击后弹窗关闭
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String homeUrl = editText.getText().toString();
                    // Empty input clears the saved URL and keeps the dialog open, since dismiss is
                    // only called in the other branch.
                    if (StringHelper.isNullOrEnpty(homeUrl)) {
                        AppGlobal.set_sharePrivateData("homeUrl", "");
                        AppGlobal.toast("请输入首页链接!");
                    } else {
                        dialog.dismiss();

                        //设置private保存data
                        AppGlobal.set_sharePrivateData("homeUrl", homeUrl);
                        // The URL is stored both persistently and in AppConfig, so this session
                        // uses it and later debug launches prefill it.
                        AppConfig.set_appHomeUrl(homeUrl);

                        //加载web View
                        _layview.show(homeUrl);
                    }
                }
            });
        }
    }

    ////////////////////////////////////////输出函数////////////////////////////////////////
    //是否输出debug日志
    private boolean _isOutputDebug() {
        // This always returns true, so every key press is logged.
        return true;
    }

    private void _outputDebug(String format, Object... args) {
        // format is passed to String.format, so callers must supply arguments that match its
        // placeholders.
        Log.d("MainActivity", String.format(format, args));
    }

    ////////////////////////////////////////以下是事件////////////////////////////////////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (_isOutputDebug()) {
            _outputDebug("onKeyDown %d", keyCode);
        }

        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In fullscreen the back key is swallowed and nothing else happens.
            if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                return true;
            }

            // The page's own jmcm.page.goBack is preferred when it exists, and otherwise browser
            // history goes back. Nothing is done when there is no current lay.
            if (_layview != null && _layview.getCurrentLay() != null)
                ((MWebView) _layview.getCurrentLay().get_webView()).evaluateJs("" +
                        "if(window.jmcm!=null && window.jmcm.page!=null && window.jmcm.page.goBack!=null)" +
                        "            window.jmcm.page.goBack();" +
                        "        else" +
                        "            window.history.back();");

            // Returning true for every back press means the back key never closes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code is routed to its matching handler, and unknown codes are ignored.
        switch (requestCode) {
            case 21010:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_CAMERA(this, resultCode, data);
                break;
            case 21020:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_CAMERACROP(this, resultCode, data);
                break;
            case 21060:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_AUDIO(this, resultCode, data);
                break;
            case 21080:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_ALBUM_MUL(this, resultCode, data);
                break;
            case 21030:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_ALBUM(this, resultCode, data);
                break;
            case 21070:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_SCAN(this, resultCode, data);
                break;
            case 21040:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_ALBUMCROP(this, resultCode, data);
                break;
            case 21050:
                MainActivity_OnActivityResult.handle_WEBVIEW_CROP_PHOTO(this, resultCode, data);
                break;
            case 21100:
                // Unlike the other branches, this handler receives the current web view instead of
                // the activity.
                ApiAliyunVideo.handle_WEBVIEW_VIDEO_RECORD_ALI(_layview.getCurrentLay().get_webView(), resultCode, data);
                break;
            case 21091:
                MainActivity_OnActivityResult.handle_WEBVIEW_FILE_CHOOSER_1(this, resultCode, data);
                break;
            case 21092:
                MainActivity_OnActivityResult.handle_WEBVIEW_FILE_CHOOSER_2(this, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode即所声明的权限获取码，在requestPermissions时传入
        switch (requestCode) {
            case 1:
                // The web view and the callback name are read from the entry stored under the key
                // MainActivity_21120, and without that entry nothing is reported.
                HashMap<String, Object> arg = AppGlobal.get_activityResultArg(String.format("%s_%s", "MainActivity", 21120));
                if (arg == null) return;
                String hybirdName = arg.get("hybirdName").toString();
                WebView webview = (WebView) arg.get("webview");
                if (!StringHelper.isNullOrEnpty(hybirdName)) {
                    //判断是否有授权
                    int successCount = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) successCount++;
                    }
                    int result_havePower = 0;//未授权
                    // Access counts as granted only when every requested permission was granted.
                    // For example, 2 of 2 gives 1, 1 of 2 gives 0, and empty result arrays give 0.
                    if (successCount > 0 && successCount == permissions.length) result_havePower = 1;//已授权

                    //执行jmcm回调函数
                    String js = MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, result_havePower);
                    // The result, 1 or 0, is passed to the page callback named by hybirdName.
                    MWebViewHybridInterface.sendMessage_EvaluateJs(webview, js);
                }
                break;
            default:
                break;
        }
    }

}
