/*
 * Receives WeChat payment results and reports them to the web page that started the payment. The
 * SDK object from WxApi dispatches each intent to onResp. For a pay response, onResp reads the
 * webview, hybrid name and argument JSON stored in AppGlobal under the WxPay key, maps the result
 * code to a result string, shows a toast and runs a JavaScript callback in that webview. Every
 * path through onResp finishes the activity.
 */
package meta.uemapp.gfy.wxapi;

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

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("微信", "WXPayEntryActivity.onCreate");
		WxApi.get_wxapi().handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("微信", "WXPayEntryActivity.onNewIntent");
		this.setIntent(intent);
		WxApi.get_wxapi().handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		try {
			Log.d("微信", "WXPayEntryActivity.onResp:"+new com.google.gson.Gson().toJson(resp));
			if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
				// These are the arguments stored under this key for the pending web payment. When
				// none are stored, no page is waiting, and the activity just closes.
				HashMap resultArgs = AppGlobal.get_activityResultArg("MWebViewHybridInterface_WxPay");
				if(resultArgs==null){
					finish();
					return;
				}
				WebView webview = (WebView) resultArgs.get("webview");
				String hybirdName=resultArgs.get("hybirdName").toString();
				String argsJson=resultArgs.get("argsJson").toString();
				com.google.gson.JsonObject param_Json = new com.google.gson.Gson().fromJson(argsJson, com.google.gson.JsonObject.class);
				// If payId or amount is missing, it defaults to an empty string or zero, so the
				// callback still carries both keys.
				String payId = JsonHelper.getValue(param_Json,"payId", "");
				double amount = JsonHelper.getValue(param_Json,"amount", 0D);

				String Result="";
				String ErrMsg="";
				String PrePayId="";
				// errCode 0 means success and -2 means the user cancelled. Any other code, for
				// example -1, gives WX_PAY_ERROR with an empty prePayId.
				if(resp.errCode==0) {
					Result="WX_PAY_SUCCESS";
					ErrMsg="支付成功";
					// The cast runs only on success for a pay-type response. On cancel or error,
					// PrePayId stays empty.
					com.tencent.mm.opensdk.modelpay.PayResp r = (com.tencent.mm.opensdk.modelpay.PayResp)resp;
					PrePayId=r.prepayId;
				}else if(resp.errCode==-2){
					Result="WX_PAY_CANCEL";
					ErrMsg="取消支付";
				}else{
					Result="WX_PAY_ERROR";
					ErrMsg="支付出错";
				}
				AppGlobal.toast(ErrMsg);

				com.google.gson.JsonObject callbackJo = new com.google.gson.JsonObject();
				callbackJo.addProperty("result", Result);
				callbackJo.addProperty("payId", payId);
				callbackJo.addProperty("prePayId", PrePayId);
				callbackJo.addProperty("totalFee", amount);
				// The callback object with result, payId, prePayId and totalFee becomes a script
				// for the named hybrid call, which is then run in the stored webview.
				String javaFuncJsStr = MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName,callbackJo);
				MWebViewHybridInterface.sendMessage_EvaluateJs(webview,javaFuncJsStr);
			}
			finish();
		} catch (Exception ex) {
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

}
