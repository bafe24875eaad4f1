/*
 * Receives WeChat Pay results and reports them back to the hybrid web page that started the
 * payment. The SDK dispatches the intent to onResp. For a pay response, onResp reads the WebView,
 * the callback name and the original argument JSON that were stored in AppGlobal under
 * "MWebViewHybridInterface_WxPay". It maps errCode to a result code and shows a toast, then runs a
 * JavaScript callback in that WebView. The activity finishes after every response, including ones
 * that throw.
 */
package meta.uemapp.lgh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import meta.mhelper.JsonHelper;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;
import meta.uemapp.gfy.wxapi.WxApi;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("微信", "WXPayEntryActivity.onCreate");
        WxApi.get_wxapi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("微信", "WXPayEntryActivity.onNewIntent");
        setIntent(intent);
        WxApi.get_wxapi().handleIntent(intent, this);
    }

    //region IWXAPIEventHandler
    @Override

    public void onResp(BaseResp resp) {
        try {
            // The whole response is serialized here only for the debug log.
            String body=new Gson().toJson(resp);
            Log.d("微信", "WXPayEntryActivity.onResp:"+body);
            // Responses of any other type skip the callback and go straight to finish.
            if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
                HashMap extra= AppGlobal.get_activityResultArg("MWebViewHybridInterface_WxPay");
                // With no stored arguments there is no page to notify, so the activity just
                // closes.
                if(extra==null){
                    finish();
                    return;
                }
                WebView webView=(WebView)extra.get("webview");
                String hybirdName=extra.get("hybirdName").toString();
                String argsJson=extra.get("argsJson").toString();
                // argsJson must parse as a JSON object. A missing payId defaults to "" and a
                // missing amount to 0.0.
                JsonObject favors=new Gson().fromJson(argsJson,JsonObject.class);
                String payId= JsonHelper.getValue(favors,"payId","");
                double amount=JsonHelper.getValue(favors,"amount",0.0);
                String payResult="";String payPrompt="";String prePayId="";
                // errCode 0 means success and -2 means the user cancelled. Any other value counts
                // as an error. prepayId is read only on success, and the cast to PayResp holds
                // because the type was already checked as a pay command.
                if(resp.errCode==0) {
                    payResult="WX_PAY_SUCCESS";
                    payPrompt="支付成功";
                    prePayId=((PayResp)resp).prepayId;
                }else if(resp.errCode==-2) {
                    payResult="WX_PAY_CANCEL";
                    payPrompt="取消支付";
                }else {
                    payResult="WX_PAY_ERROR";
                    payPrompt="支付出错";
                }
                AppGlobal.toast(payPrompt);
                // For a success this builds data such as
                // {"result":"WX_PAY_SUCCESS","payId":…,"prePayId":…,"totalFee":amount}, and
                // prePayId stays "" for cancel or error.
                JsonObject jobData=new JsonObject();
                jobData.addProperty("result",payResult);
                jobData.addProperty("payId",payId);
                jobData.addProperty("prePayId",prePayId);
                jobData.addProperty("totalFee",amount);
                // The JavaScript, built from the page's callback name and the data, is evaluated
                // in the WebView that started the payment.
                MWebViewHybridInterface.sendMessage_EvaluateJs(webView,
                        MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName,jobData));
            }
            finish();
        } catch (Exception ex) {
            // A missing stored key, which fails at toString, or malformed argsJson ends up here.
            // The activity is still finished so it does not stay open.
            Log.e("微信", "WXPayEntryActivity.onResp failed", ex);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        try {
            Log.d("微信", "WXPayEntryActivity.onReq");
        } catch (Exception ex) {
        }
    }
    //endregion
}
