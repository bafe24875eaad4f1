/*
 * Tests the WeChat callback screen by building it and calling onResp directly with SDK response
 * objects. A share response becomes a toast chosen by errCode, and the screen finishes. A
 * mini-program launch response brings the app's own launcher screen forward and finishes the
 * entry.
 */
package meta.uemapp.gfy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.activity.SplashActivity;

public class WXEntryActivityTest extends AppTestBase {

    /** The entry screen WeChat opens on return; the SDK hands it the response through onResp. */
    private static WXEntryActivity entry() {
        // Built anew for each response because an entry that has handled one is finishing.
        return Robolectric.buildActivity(WXEntryActivity.class).create().get();
    }

    private static SendMessageToWX.Resp share(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void shareResultIsToldAndTheEntryCloses() {
        WXEntryActivity ok = entry();
        // ERR_OK gives the success toast; the cancel and failure texts are checked on fresh
        // entries below.
        ok.onResp(share(BaseResp.ErrCode.ERR_OK));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ok.isFinishing());

        entry().onResp(share(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        entry().onResp(share(BaseResp.ErrCode.ERR_SENT_FAILED));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnFromAMiniProgramBringsTheAppBack() {
        WXEntryActivity entry = entry();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // extMsg is set, but nothing below depends on its content.
        resp.extMsg = "{\"paid\":1}";
        entry.onResp(resp);
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
        // The launcher category together with FLAG_ACTIVITY_RESET_TASK_IF_NEEDED makes the intent
        // act like a launcher-icon tap, resuming the existing task when there is one.
        assertTrue(back.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0);
        assertTrue(entry.isFinishing());
    }
}
