/*
 * Wraps the WeChat OpenSDK behind static calls that share one IWXAPI instance, created and
 * registered lazily. Each outgoing call checks that WeChat is installed, then builds and sends an
 * SDK request; shares go through sendMessage, which picks the scene and a transaction id. Results
 * come back through handleWxResp, called from WXEntryActivity: login codes go to a waiting web
 * page or the event bus, share results become toasts, a return from a mini program reopens this
 * app, and the entry activity is finished.
 */
package meta.uemapp.gfy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.event.WxLoginEvent;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat OpenSDK wrapper: login, shares, mini program, pay, and the responses WXEntryActivity
 * receives. Every call needs the WeChat app; without it a toast says so and nothing is sent.
 */
public class WxApi {
    /**
     * 微信开放平台 AppID (placeholder, the real id is not in the source)
     */
    public static final String APP_ID = "wx_app_id_placeholder";

    /**
     * 微信配置编号，微信授权换取unionId时传给服务端 (BaseLoginViewModel.wxAuth)
     */
    public static final String WX_CONFIG = "2";

    /**
     * Longest side, in px, of share thumbnails built by toThumbData.
     */
    private static final int THUMB_SIZE = 150;

    private static IWXAPI _wxapi;

    /**
     * Created and registered with WeChat on first use.
     */
    public static IWXAPI get_wxapi() {
        if (_wxapi == null) {
            _wxapi = WXAPIFactory.createWXAPI(AppGlobal.get_appInstance(), APP_ID, true);
            _wxapi.registerApp(APP_ID);
        }
        return _wxapi;
    }

    private static boolean isWxInstalled() {
        if (!get_wxapi().isWXAppInstalled()) {
            // Every public request method returns right after this toast when WeChat is missing.
            AppGlobal.toast("您还未安装微信客户端");
            return false;
        }
        return true;
    }

    /**
     * 微信授权登录，结果由 handleWxResp 处理
     */
    public static void wxLogin() {
        if (!isWxInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The scope asks for user info; state is returned unchanged in the SendAuth response.
        req.state = "wx_login";
        get_wxapi().sendReq(req);
    }

    /**
     * shareType: 1 会话(好友), 2 朋友圈, 3 收藏
     */
    private static int getScene(int shareType) {
        // Any value other than 2 or 3, including 1 and 0, shares to a chat.
        switch (shareType) {
            case 2:
                return SendMessageToWX.Req.WXSceneTimeline;
            case 3:
                return SendMessageToWX.Req.WXSceneFavorite;
            default:
                return SendMessageToWX.Req.WXSceneSession;
        }
    }

    private static void sendMessage(int shareType, String type, WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current millisecond count gives each request its own
        // transaction id.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = getScene(shareType);
        get_wxapi().sendReq(req);
    }

    public static void wxShareText(int shareType, String content, String description) {
        if (!isWxInstalled()) {
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.description = description;
        sendMessage(shareType, "text", msg);
    }

    /**
     * thumb is an image URL; it is downloaded here, so call off the main thread when it is set.
     */
    public static void wxShareUrl(int shareType, String url, String title, String description, String thumb) throws IOException {
        if (!isWxInstalled()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (!TextUtils.isEmpty(thumb)) {
            // Downloaded and scaled to a small JPEG; a failed download throws IOException out of
            // this method before anything is sent.
            msg.thumbData = toThumbData(loadBitmap(thumb));
        }
        sendMessage(shareType, "webpage", msg);
    }

    /**
     * url is the image to share; it is downloaded here.
     */
    public static void wxShareImage(int shareType, String url, String title, String description) throws IOException {
        if (!isWxInstalled()) {
            return;
        }
        // One download serves both the full image and its thumbnail.
        Bitmap bitmap = loadBitmap(url);
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.title = title;
        msg.description = description;
        msg.thumbData = toThumbData(bitmap);
        sendMessage(shareType, "img", msg);
    }

    /**
     * 打开小程序 type: 0 正式版, 1 开发版, 2 体验版
     */
    public static void wxOpenMini2(String userName, String path, int type) {
        if (!isWxInstalled()) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Passed straight to the SDK as the program type.
        req.miniprogramType = type;
        get_wxapi().sendReq(req);
    }

    /**
     * payId is the prepay id of the order. The result arrives in WXPayEntryActivity, which answers
     * the page stored under "MWebViewHybridInterface_WxPay".
     */
    public static void wxPay(String payId, double amount, String remark) {
        if (!isWxInstalled()) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.prepayId = payId;
        req.packageValue = "Sign=WXPay";
        // A UUID without dashes gives a 32-character hex nonce; the timestamp is in seconds.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.extData = remark;
        // A false return means the request was not handed over, and only then is the failure toast
        // shown.
        if (!get_wxapi().sendReq(req)) {
            AppGlobal.toast("调起微信支付失败");
        }
    }

    /**
     * Responses that come to WXEntryActivity: a login code goes to the page that asked for it
     * (MWebViewHybridInterface.wxLogin) or else to LoginActivity as WxLoginEvent; share and mini
     * program results are reported. The entry activity is finished afterwards.
     */
    public static void handleWxResp(Activity activity, BaseResp resp) {
        try {
            Log.d("微信", "handleWxResp type=" + resp.getType() + " errCode=" + resp.errCode);
            switch (resp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    handleLoginResp((SendAuth.Resp) resp);
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                        AppGlobal.toast("分享成功");
                    } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        AppGlobal.toast("取消分享");
                    } else {
                        AppGlobal.toast("分享失败");
                    }
                    break;
                case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                    // 小程序返回App: extMsg 为小程序传回的数据，回到本App
                    Log.d("微信", "miniProgram extMsg=" + ((WXLaunchMiniProgram.Resp) resp).extMsg);
                    // Brings this app back through its launch intent; when none is found nothing
                    // is started.
                    Intent intent = WXEntryActivity.getAppOpenIntentByPackageName(activity, activity.getPackageName());
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Outside the try, so the entry activity finishes even when handling throws.
        activity.finish();
    }

    private static void handleLoginResp(SendAuth.Resp resp) {
        // The code is kept only on ERR_OK; cancel and errors give null.
        String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? resp.code : null;
        HashMap<String, Object> args = AppGlobal.get_activityResultArg("MWebViewHybridInterface_WxLogin");
        if (args != null) {
            // A page is waiting: the answer goes to it only, once.
            AppGlobal.set_activityResultArg("MWebViewHybridInterface_WxLogin", null);
            JsonObject callbackJo = new JsonObject();
            // The page always gets result, code and errCode: a cancel gives WX_LOGIN_ERROR, an
            // empty code and the cancel code.
            callbackJo.addProperty("result", code != null ? "WX_LOGIN_SUCCESS" : "WX_LOGIN_ERROR");
            callbackJo.addProperty("code", code != null ? code : "");
            callbackJo.addProperty("errCode", resp.errCode);
            // args must hold hybirdName and webview; a missing hybirdName throws, is caught in
            // handleWxResp, and the activity still finishes.
            String js = MWebViewHybridInterface.bulid_Hybird_CallbackJs(args.get("hybirdName").toString(), callbackJo);
            MWebViewHybridInterface.sendMessage_EvaluateJs((WebView) args.get("webview"), js);
            return;
        }
        // With no waiting page, a successful code is posted on the event bus, not sticky, so only
        // current subscribers receive it.
        if (code != null) {
            EventBus.getDefault().post(new WxLoginEvent(code));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            AppGlobal.toast("取消登录");
        } else {
            AppGlobal.toast("微信授权失败");
        }
    }

    private static Bitmap loadBitmap(String url) throws IOException {
        // URL.openStream does blocking network I/O, which Android refuses on the main thread.
        InputStream in = new URL(url).openStream();
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("图片读取失败: " + url);
            }
            return bitmap;
        } finally {
            // Closed in finally, so a failed decode and the IOException thrown above still release
            // the stream.
            in.close();
        }
    }

    /**
     * Thumbnail at most THUMB_SIZE px on the long side, as JPEG (WeChat limits thumbs to 32KB).
     */
    private static byte[] toThumbData(Bitmap bitmap) {
        // Example: 600x400 gives scale 0.25 and a 150x100 thumb; 100x50 gives scale 1.5, capped at
        // 1, so it stays 100x50.
        float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * Math.min(1f, scale)));
        // Max with 1 keeps a thin image valid: 6000x10 scales the short side to 0.25, which rounds
        // to 0 and becomes 1.
        int h = Math.max(1, Math.round(bitmap.getHeight() * Math.min(1f, scale)));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, w, h, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 keeps the bytes small and drops any alpha.
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
