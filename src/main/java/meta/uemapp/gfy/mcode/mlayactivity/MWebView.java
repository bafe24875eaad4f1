/*
 * Hosts web pages for an MLayview. Each constructor applies one fixed set of settings. setMLayview
 * must then be called to attach the view client, the chrome client, the download listener and the
 * JavaScript bridge named "frm", all built from the same MLayview; the back navigation and handler
 * cases read _mlayview and expect it to be set. Backward navigation is intercepted, so that
 * backing off a home URL, onto an about:blank entry or past the start of history hands off to the
 * previous lay or to exit handling instead. Work that other code wants run on this view's thread
 * is posted to the handler returned by getHandler. Several of its message codes reply to the page
 * by evaluating a callback script keyed by a hybirdName field.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import meta.mhelper.JsonHelper;
import meta.mhelper.LogHelper;
import meta.mhelper.PermissionHelper;
import meta.mhelper.StringHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.aipay.PayResult;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;

public class MWebView extends WebView {
    /**
     * Values for Message.what that the handler below switches on; the trailing comments give the
     * type each case expects in msg.obj.
     */
    public class HandlerMessageCode {
        public static final int HANDLER_AIPAY_FLAG = 31010;     //  (msg.obj)微信支付返回：Map<String, Object> | 阿里支付返回：Map<String, String>
        public static final int HANDLER_WXPAY_FLAG = 31020;
        public static final int HANDLER_ALERT_MSG = 31030;      //  (msg.obj)String
        public static final int HANDLER_TOAST_MSG = 31040;      //  (msg.obj)String
        public static final int HANDLER_GET_HISTORY = 31050;    //  (msg.obj)JsonObject hybirdName
        public static final int HANDLER_EVALUATEJS = 31060;     //  (msg.obj)String
        public static final int HANDLER_CLEAR_CACHE = 31070;    //  (msg.obj)JsonObject hybirdName
        public static final int HANDLER_SET_LANDSCAPE = 31080;  //  (msg.obj)JsonObject hybirdName, isLandscape
        public static final int HANDLER_REQ_PERMISSION = 31090; //  (msg.obj)JsonObject hybirdName, permissions
    }

    /**
     * Null until setMLayview runs, and shared with every client and listener built there.
     */
    private MLayview _mlayview = null;
    /**
     * Kept as a field so the image context menu can call albumSaveImage on the same bridge
     * instance the page sees as "frm".
     */
    private MWebViewHybridInterface _hybridInterface_frm;
    private long[] _onMotionActionUp = new long[20];

    /**
     * Every constructor calls _resetSetting, so a view built from code or from a layout gets
     * identical settings.
     */
    public MWebView(Context context) {
        super(context);
        _resetSetting();
    }

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _resetSetting();
    }

    public MWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _resetSetting();
    }

    public MWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        _resetSetting();
    }

    /**
     * Returns a constant false, so each _outputDebug call guarded by it is skipped.
     */
    private boolean _isOutputDebug(){
        return false;
    }
    /**
     * Formats args with String.format and logs at debug level under the tag "MLayview".
     */
    private void _outputDebug(String format, Object... args) {
        Log.d("MLayview", String.format(format, args));
    }

    /**
     * History is cleared and both clients are detached before the view leaves its parent and
     * super.destroy runs. Any exception is swallowed, so destroy never throws to the caller.
     */
    @Override
    public void destroy() {
        try {
            clearHistory();
            setWebViewClient(null);
            setWebChromeClient(null);
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            super.destroy();
        } catch (Exception e) {
        }
    }

    /**
     * On KitKat and later, runs the script through evaluateJavascript with a callback that ignores
     * the result. Older versions load it as a "javascript:" URL instead. In both cases the
     * script's return value is discarded.
     */
    public static void evaluateJs(WebView webView, String js){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }else{
            webView.loadUrl("javascript:" + js);
        }
    }
    /**
     * Same version split as the static overload, applied to this view; the handler cases use it to
     * deliver callback scripts.
     */
    public void evaluateJs(String js){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }else{
            loadUrl("javascript:" + js);
        }
    }

    /**
     * Called from every constructor. LOAD_CACHE_ELSE_NETWORK makes cached resources win over the
     * network even when stale, until enableCache(false) changes it.
     */
    private void _resetSetting() {
        WebSettings webSettings = getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 使用自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The mixed-content setting exists only from API 21, so older devices keep their default.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) { // 21
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setGeolocationEnabled(true);
        // The default user agent is replaced only when AppConfig supplies a non-empty string.
        if(!TextUtils.isEmpty(AppConfig.getUserAgent())){
            webSettings.setUserAgentString(AppConfig.getUserAgent());
        }
    }

    /**
     * Call once, after construction and before loading pages. Each call builds fresh clients, a
     * fresh bridge and a fresh download listener from the given MLayview, and page scripts reach
     * the bridge as window.frm.
     */
    public void setMLayview(MLayview mlayview) {
        _mlayview = mlayview;

        setWebViewClient(new MWebViewClient(_mlayview));
        setWebChromeClient(new MWebViewChromeClient(_mlayview));

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) { // 21
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        _hybridInterface_frm = new MWebViewHybridInterface(_mlayview);
        addJavascriptInterface(_hybridInterface_frm,"frm");

        setDownloadListener( new MWebViewDownLoadListener(_mlayview) );
    }

    /**
     * true restores the cache-first mode that _resetSetting sets. false forces every load to the
     * network and turns the app cache off.
     */
    public void enableCache(boolean isEnable){
        if(isEnable){
            WebSettings webSettings = getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
            webSettings.setAppCacheEnabled(true);
        }else{
            WebSettings webSettings = getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
            webSettings.setAppCacheEnabled(false);
        }
    }

    /**
     * Does nothing without an activity. Because the class test uses ==, only an activity whose
     * class is exactly WebActivity is finished directly, not a subclass. Any other activity gets a
     * confirm dialog: cancel only dismisses it, and confirm kills the whole process.
     */
    private void _questionExit(){
        if( _mlayview.get_activity()==null ) return;
        Class currClass = _mlayview.get_activity().getClass();
        if( WebActivity.class==currClass ){
            _mlayview.get_activity().finish();
            return;
        }

        new AlertDialog.Builder(_mlayview.get_activity(), R.style.BaseDialog)
                .setTitle("询问")
                .setMessage("确定要退出吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).create().show();
    }

    /**
     * With a previous lay, shows it and runs a script that calls window.activeReload only if the
     * page defines it; otherwise exit is handled by _questionExit.
     */
    private void _exitLayOrApp(){
        if( _mlayview.getPreviousLay()!=null ){
            _mlayview.getPreviousLay().show(null, "(function () {\n" +
                    "        if(window.activeReload) window.activeReload();\n" +
                    "      })()");
        }else{
            _questionExit();
        }
    }

    /**
     * Routed through goBackOrForward so the back key and page-driven back share the same exit
     * rules.
     */
    @Override
    public void goBack() {
        if(_isOutputDebug()){
            _outputDebug("goBack");
        }

        goBackOrForward(-1);
    }

    @Override
    public void goForward() {
        if(_isOutputDebug()){
            _outputDebug("goForward");
        }

        goBackOrForward(1);
    }

    /**
     * Forward moves go straight to the platform. For backward moves, being on a home URL exits
     * regardless of remaining history. Otherwise the target entry is inspected: with current index
     * 2 and steps -1, entry 1 is read, and an about:blank URL there exits instead of navigating.
     * When no move is possible, backward exits and forward does nothing.
     */
    @Override
    public void goBackOrForward(int steps) {
        if(_isOutputDebug()){
            _outputDebug("goBackOrForward [%d]", steps);
        }

        if(canGoBackOrForward(steps)){
            if(steps<0){
                if( AppConfig.isHomeUrl(getUrl()) ){
                    _exitLayOrApp();
                }else{
                    WebBackForwardList webBackForwardList = copyBackForwardList();
                    int currIndex = webBackForwardList.getCurrentIndex();
                    // The target entry is read only when its index is inside the list; otherwise
                    // the platform handles the move.
                    if(currIndex+steps>=0){
                        // 后退到空白页时视为退出当前页
                        String goUrl = webBackForwardList.getItemAtIndex(currIndex+steps).getUrl();
                        // The URL is lowercased first, so the match ignores case, and it is a
                        // substring test rather than an exact compare.
                        boolean bol = goUrl.toLowerCase().contains("about:blank");
                        if(bol){
                            _exitLayOrApp();
                        }else {
                            super.goBackOrForward(steps);
                        }
                    }else{
                        super.goBackOrForward(steps);
                    }
                }
            }else{
                super.goBackOrForward(steps);
            }
        }else{
            if(steps<0){
                _exitLayOrApp();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Adds a save item only when the long-pressed element is an image. Any exception while
     * building the menu is logged and the menu still appears without the item.
     */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        try{
            super.onCreateContextMenu(menu);

            // 如果点击的是一个图片才进行处理
            final HitTestResult webViewHitTestResult = getHitTestResult();
            // SRC_IMAGE_ANCHOR_TYPE covers an image wrapped in a link, so linked images can be
            // saved too.
            if (webViewHitTestResult.getType() == HitTestResult.IMAGE_TYPE || webViewHitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                menu.add(0, 1, 0, "点击保存").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        try {
                            // For image hits, getExtra holds the image URL; anything URLUtil
                            // rejects gets a toast instead of a save.
                            String uriStr = webViewHitTestResult.getExtra();
                            if (URLUtil.isValidUrl(uriStr)) {
                                _hybridInterface_frm.albumSaveImage(uriStr);
                            } else {
                                AppGlobal.toast("未取到文件路径");
                            }
                        } catch (Exception ex) {
                            AppGlobal.toast("失败：" + ex.getMessage());
                        }
                        return true;
                    }
                });
            }
        }catch (Exception e){
            LogHelper.error(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructed the view. An exception in any case is printed and swallowed, and later messages
     * still run.
     */
    private Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case HandlerMessageCode.HANDLER_AIPAY_FLAG: {    // 阿里支付回调
                        // msg.obj must be a Map<String, String>; the same map also supplies the
                        // optional hybirdName.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        String hname = ((Map<String, String>) msg.obj).containsKey("hybirdName")?((Map<String, String>) msg.obj).get("hybirdName").toString():"";
                        String hcode;
                        if (TextUtils.equals(resultStatus, "9000")) {
                            hcode = "AI_PAY_SUCCESS";
                            AppGlobal.toast("支付成功");
                        } else {
                            hcode = "AI_PAY_ERROR";
                            AppGlobal.toast("支付失败");
                        }
                        // The page receives {"result": "AI_PAY_SUCCESS" or "AI_PAY_ERROR",
                        // "resultInfo": ...} through the named callback.
                        if(!StringHelper.isNullOrEnpty(hname)){
                            JsonObject data = new JsonObject();
                            data.addProperty("result", hcode);
                            data.addProperty("resultInfo", resultInfo);
                            String js = MWebViewHybridInterface.bulid_Hybird_CallbackJs(hname, data);
                            evaluateJs(js);
                        }
                    }
                    break;
                    case HandlerMessageCode.HANDLER_ALERT_MSG: {
                        if (msg.obj != null && msg.obj instanceof String) {
                            // Non-cancelable, so only the OK button closes it; a non-String obj
                            // shows nothing.
                            new AlertDialog.Builder(_mlayview.get_activity(), R.style.BaseDialog)
                                    .setTitle("消息")
                                    .setMessage(msg.obj.toString())
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setCancelable(false).create().show();
                        }
                    }
                    break;
                    case HandlerMessageCode.HANDLER_TOAST_MSG: {
                        if (msg.obj != null && msg.obj instanceof String) {
                            Toast.makeText(_mlayview.get_activity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                    case HandlerMessageCode.HANDLER_GET_HISTORY: {
                        // Reports the history of _mlayview's web view. With three entries and the
                        // second one current, the callback gets
                        // {"pos":1,"urls":[first,second,third]}, passed as serialized text rather
                        // than as a JsonObject.
                        if (msg.obj != null && msg.obj instanceof JsonObject) {

                            String hybirdName = JsonHelper.getValue((JsonObject)msg.obj, "hybirdName", "");
                            if(!StringHelper.isNullOrEnpty(hybirdName)){
                                WebBackForwardList webBackForwardList = _mlayview.get_webView().copyBackForwardList();
                                JsonArray arrList = new JsonArray();
                                for (int ix = 0; ix < webBackForwardList.getSize(); ix++) {
                                    WebHistoryItem item = webBackForwardList.getItemAtIndex(ix);
                                    arrList.add(item.getUrl());
                                }

                                JsonObject hisObj = new JsonObject();
                                hisObj.addProperty("pos", webBackForwardList.getCurrentIndex());
                                hisObj.add("urls", arrList);
                                String js = MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, hisObj.toString());
                                evaluateJs(js);
                            }
                        }
                    }
                    break;
                    case HandlerMessageCode.HANDLER_EVALUATEJS: {
                        if (msg.obj != null  && msg.obj instanceof String) {
                            String js = msg.obj.toString();
                            evaluateJs(js);
                        }
                    }
                    break;
                    case HandlerMessageCode.HANDLER_CLEAR_CACHE: {
                        // The cache is cleared whether or not obj is present; only the callback
                        // depends on obj and a non-empty hybirdName.
                        _mlayview.clearCache();

                        if (msg.obj != null  && msg.obj instanceof JsonObject) {
                            String hybirdName = JsonHelper.getValue((JsonObject)msg.obj, "hybirdName", "");
                            if(!StringHelper.isNullOrEnpty(hybirdName)){
                                String js = MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, null);
                                evaluateJs(js);
                            }
                        }
                    }
                    break;
                    case HandlerMessageCode.HANDLER_SET_LANDSCAPE: {
                        if (msg.obj != null  && msg.obj instanceof JsonObject) {
                            String hybirdName = JsonHelper.getValue((JsonObject)msg.obj, "hybirdName", "");
                            final String isLandscape = JsonHelper.getValue((JsonObject)msg.obj, "isLandscape", "0");

                            // Only "true", "1" or "on" select landscape; anything else, including
                            // the default "0", clears it. The flag is stored on the chrome client
                            // and takes effect at the next onShowCustomView, not immediately.
                            boolean value = isLandscape.equals("true") || isLandscape.equals("1") || isLandscape.equals("on");
                            // Casts the installed chrome client, so this case works only while the
                            // client set by setMLayview is in place.
                            MWebViewChromeClient _mWebViewChromeClient = (MWebViewChromeClient)_mlayview.get_webView().getWebChromeClient();
                            _mWebViewChromeClient.set_customViewIsLandscape(value);

                            if(!StringHelper.isNullOrEnpty(hybirdName)){
                                String js = MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, null);
                                evaluateJs(js);
                            }
                        }
                    }
                    break;
                    case HandlerMessageCode.HANDLER_REQ_PERMISSION: {
                        if (msg.obj != null  && msg.obj instanceof JsonObject) {
                            String hybirdName = JsonHelper.getValue((JsonObject)msg.obj, "hybirdName", "");
                            String jpermissions = JsonHelper.getValue((JsonObject)msg.obj, "permissions", "");

                            ArrayList<String> listPermission = new ArrayList<String>();
                            // Each keyword is a substring test on the whole string, so one request
                            // can name several groups. For example, a value containing both "存储"
                            // and "相机" yields the two storage permissions plus CAMERA. Location
                            // also adds two permissions, coarse and fine.
                            if(jpermissions.contains("存储")){
                                listPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                            if(jpermissions.contains("相机")){
                                listPermission.add(Manifest.permission.CAMERA);
                            }
                            if(jpermissions.contains("麦克风")){
                                listPermission.add(Manifest.permission.RECORD_AUDIO);
                            }
                            if(jpermissions.contains("定位")){
                                listPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                                listPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
                            }

                            String[] values = new String[listPermission.size()];
                            // The page's callback gets 1 only when requestPermission returns true;
                            // on false nothing is sent back from here. If no keyword matched, an
                            // empty array is passed.
                            if(PermissionHelper.requestPermission(_mlayview.get_activity(), listPermission.toArray(values))){
                                Integer vjson = Integer.valueOf(1);
                                String js = MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, vjson);
                                evaluateJs(js);
                            }
                        }
                    }
                    break;
                    default: {
                    }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Overrides View.getHandler, so code posting through this view's handler reaches _handler and
     * its message codes rather than the handler of the attached window.
     */
    @Override
    public Handler getHandler() {
        return _handler;
    }
}
