/*
 * Tests page pop-ups served by the stub server by page URL and company. A picture pop-up on home
 * is shown once and opens its target in WebActivity. A text pop-up on the service tab comes back
 * on each visit. A video pop-up plays in a PopupWindow and dims the activity while open. A picture
 * whose target is not a web address starts no page. Each pop-up's shown count is read from the
 * "popup" preferences under "popup_" plus its id.
 */
package meta.uemapp.gfy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import meta.uemapp.gfy.Background;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.MainActivityTest;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.activity.WebActivity;
import stubserver.StubServer;

public class PopupDialogTest extends SessionTestBase {

    @After
    public void finishBackgroundWork() throws Exception {
        // Runs after every test, as the restart in the first test also does between its two app
        // starts.
        Background.finish();
    }

    /** The latest pop-up dialog still on screen. */
    private static PopupDialog popup() {
        // Only dialogs still showing count, and the last such one in the list wins; null means no
        // pop-up is up.
        PopupDialog latest = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PopupDialog && d.isShowing()) latest = (PopupDialog) d;
        }
        return latest;
    }

    /** A pop-up served for pages whose URL holds pageUrl, to company C001. */
    private static void addPopup(long id, String type, String content, String target, long count, int closeType, String pageUrl) {
        JsonObject p = new JsonObject();
        p.addProperty("PopupId", id);
        p.addProperty("PopupTitle", "活动");
        p.addProperty("Type", type);
        p.addProperty("PopupContent", content);
        p.addProperty("TargetUrl", target);
        p.addProperty("PopupCount", count);
        p.addProperty("PopCloseType", closeType);
        p.addProperty("_pageUrl", pageUrl);
        p.addProperty("_companyId", "C001");
        StubServer.data().getAsJsonArray("popups").add(p);
    }

    private static long shownCount(long popupId) {
        // -1 is returned for a pop-up never counted, so a missing key cannot pass a check against
        // 1 or 2.
        return RuntimeEnvironment.getApplication().getSharedPreferences("popup", Context.MODE_PRIVATE).getLong("popup_" + popupId, -1);
    }

    @Test
    public void thePagePopupOpensItsTargetAndComesBackByItsCount() throws Exception {
        MainActivity main = MainActivityTest.open(MainActivityTest.PHONE, MainActivityTest.PWD, 4).get();
        // home page: picture pop-up, to be shown once
        assertTrue(waitFor(() -> popup() != null));
        PopupDialog picture = popup();
        // This pop-up shows the close button under the picture and hides the right-hand one; the
        // mini-program test, with PopCloseType 1, waits for the right-hand one instead.
        assertTrue(picture.findViewById(R.id.picture).isShown());
        assertTrue(picture.findViewById(R.id.picture_close).isShown());
        assertFalse(picture.findViewById(R.id.picture_close_right).isShown());
        // The count is already 1 while the pop-up is on screen, so a pop-up is counted when shown,
        // not when tapped.
        assertEquals(1, shownCount(1));
        picture.findViewById(R.id.picture).performClick();
        // Tapping the picture closes the dialog as well as opening its target.
        assertFalse(picture.isShowing());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/Activity/Spring.aspx", web.getStringExtra("url"));

        // service page: text pop-up, shown each time
        MainActivityTest.tabs(main).getTabAt(1).select();
        assertTrue(waitFor(() -> popup() != null));
        // The text is read as the second child of the R.id.normal container, so this depends on
        // that layout.
        assertEquals("健步走活动报名开始啦", ((TextView) ((ViewGroup) popup().findViewById(R.id.normal)).getChildAt(1)).getText().toString());
        popup().findViewById(R.id.close_btn).performClick();
        assertNull(popup());

        // the app opened again: the home pop-up stays away, the service one comes back
        Background.finish();
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().visible().get();
        assertTrue(waitFor(() -> MainActivityTest.tabs(again).getTabCount() == 4));
        Background.finish();
        // With its count reached, the home pop-up is not shown on the second start.
        assertNull(popup());
        MainActivityTest.tabs(again).getTabAt(1).select();
        assertTrue(waitFor(() -> popup() != null));
        // Pop-up 2 reached a count of 2 over the two starts, one per showing.
        assertEquals(2, shownCount(2));
    }

    @Test
    public void aVideoPopupPlaysOverTheDimmedScreen() throws Exception {
        // Pop-up 3 is served for the notice list page, which the third tab (index 2) loads.
        addPopup(3, "视频", "upload/popup/intro.mp4", "", 1, 0, "/Notice/NoticeList.aspx");
        MainActivity main = MainActivityTest.open(MainActivityTest.PHONE, MainActivityTest.PWD, 4).get();
        MainActivityTest.tabs(main).getTabAt(2).select();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A video pop-up is a PopupWindow, not a Dialog, so it is found through ShadowApplication
        // instead of popup().
        assertTrue(waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing()));
        PopupWindow window = app.getLatestPopupWindow();
        VideoView video = window.getContentView().findViewById(R.id.video_view);
        // The relative PopupContent path is joined to the site's domain to give the video URI.
        assertEquals("https://portal.example/upload/popup/intro.mp4", shadowOf(video).getVideoURIString());
        // The activity window's alpha is 0.8 while the video is open and returns to 1 on close;
        // both are compared within 0.001.
        assertEquals(0.8f, main.getWindow().getAttributes().alpha, 0.001f);
        window.getContentView().findViewById(R.id.video_close).performClick();
        assertFalse(window.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void aMiniProgramTargetGoesToWeChatNotToAWebPage() throws Exception {
        // The target "#step1.0#" is not a web address, so a tap must not lead to WebActivity.
        addPopup(4, "图片", "upload/popup/step.png", "#step1.0#", 3, 1, "/MyCenter2/Index");
        MainActivity main = MainActivityTest.open(MainActivityTest.PHONE, MainActivityTest.PWD, 4).get();
        MainActivityTest.tabs(main).getTabAt(3).select();
        assertTrue(waitFor(() -> popup() != null && popup().findViewById(R.id.picture_close_right).isShown()));
        // Clearing earlier starts makes the null check below see only what the picture tap starts.
        shadowOf(main).clearNextStartedActivities();
        popup().findViewById(R.id.picture).performClick();
        // the user's record id is fetched for the mini program's scene, then WeChat is asked for
        assertTrue(waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        // No activity is started; the only outcome is the toast checked above.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
