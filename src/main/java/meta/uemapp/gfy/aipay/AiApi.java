package meta.uemapp.gfy.aipay;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import meta.uemapp.gfy.mcode.mlayactivity.MLayview;
import meta.uemapp.gfy.mcode.mlayactivity.MWebView;

/**
 * Stand-in for the Alipay payment entry (the Alipay SDK is not part of this build). It answers at
 * once with what PayTask.payV2 gives when the payment does not go through (resultStatus "4000",
 * no result), posted like the SDK result to the MWebView handler (HANDLER_AIPAY_FLAG, 31010),
 * which calls back the page named hybirdName.
 */
public class AiApi {

    public static void aiPay(MLayview lay, String payId, double amount, String remark, String hybirdName) {
        if (lay == null || lay.get_webView() == null) {
            return;
        }
        Handler handler = lay.get_webView().getHandler();
        if (handler == null) {
            return;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "未安装支付宝，支付未完成");
        result.put("hybirdName", hybirdName);
        Message msg = Message.obtain(handler, MWebView.HandlerMessageCode.HANDLER_AIPAY_FLAG, result);
        msg.sendToTarget();
    }
}
