/*
 * Tests that a WeChat Pay result reaches the web page that started the payment. The page's request
 * is simulated by storing an activity-result entry under MWebViewHybridInterface_WxPay with the
 * callback name, the web view and the original arguments. pay() then feeds a PayResp to a fresh
 * WXPayEntryActivity, idles the main looper and returns the script the page last evaluated.
 */
package meta.uemapp.gfy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import meta.mhelper.HashMapBulider;
import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.WebTestSupport;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppGlobal;

public class WXPayEntryActivityTest extends AppTestBase {


    /**
     * Each call uses the same prepayId; only errCode varies between the three results.
     */
    private static String pay(WebView page, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-77";
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        entry.onResp(resp);
        // The entry finishes right after onResp, and the page only gets its script once the main
        // looper is idled.
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void payResultGoesToThePageThatPaid() throws Exception {
        WebActivity shop = WebTestSupport.openWeb("https://app.shop.example/Order/Pay.aspx?id=5", null, false);
        WebView page = WebTestSupport.layOf(shop).get_webView();
        // what the page's wxPay2 call left for the result (MWebViewHybridInterface.wxPay2)
        AppGlobal.set_activityResultArg("MWebViewHybridInterface_WxPay", new HashMapBulider<String, Object>()
                .add("hybirdName", "wxPay2").add("webview", page)
                .add("argsJson", "{\"payId\":\"wx-prepay-77\",\"amount\":25.5,\"remark\":\"订单5\"}").get_value());

        // errCode 0 gives WX_PAY_SUCCESS, with payId and totalFee taken from the stored argsJson
        // and prePayId from the response.
        assertEquals("if(window.frm && window.frm.wxPay2 && window.frm.wxPay2.callback) window.frm.wxPay2.callback("
                + "{\"result\":\"WX_PAY_SUCCESS\",\"payId\":\"wx-prepay-77\",\"prePayId\":\"wx-prepay-77\",\"totalFee\":25.5});", pay(page, 0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The stored entry was set once yet serves all three calls. -2 maps to WX_PAY_CANCEL and
        // -1 to WX_PAY_ERROR; in both, prePayId is empty even though the response carries one,
        // while payId and totalFee still come from argsJson.
        assertTrue(pay(page, -2).endsWith("({\"result\":\"WX_PAY_CANCEL\",\"payId\":\"wx-prepay-77\",\"prePayId\":\"\",\"totalFee\":25.5});"));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(pay(page, -1).endsWith("({\"result\":\"WX_PAY_ERROR\",\"payId\":\"wx-prepay-77\",\"prePayId\":\"\",\"totalFee\":25.5});"));
        assertEquals("支付出错", ShadowToast.getTextOfLatestToast());
    }
}
