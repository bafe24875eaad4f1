/*
 * Exercises the notice detail screen after a stub-server login. The tests cover loading a notice
 * by id and rendering its title, body and attachments, closing when the id is empty, and the share
 * popup when no share client is available. Each test logs in before it builds the activity. The
 * WxApi static is reset after each test, so whatever one test left there does not reach the next.
 */
package meta.uemapp.gfy.activity;

import static meta.uemapp.gfy.SignedIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.wxapi.WxApi;

public class NoticeActivityTest extends SessionTestBase {

    @After
    public void dropWxApi() throws Exception {
        // setStatic writes null into the static field by reflection, so the next test starts
        // without a cached instance.
        setStatic(WxApi.class, "_wxapi", null);
    }

    private static NoticeActivity open(String noticeId) throws Exception {
        SignedIn.login(SignedIn.USER, SignedIn.PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class).putExtra("noticeId", noticeId);
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    @Test
    public void noticeShowsItsBodyImagesInlineAndOpensOtherFiles() throws Exception {
        NoticeActivity activity = open("101");
        ViewGroup files = activity.findViewById(R.id.notice_ll);
        // Notice 101 has two attachments; waiting for both means the detail response has been
        // applied and the views are built.
        assertTrue(waitFor(() -> files.getChildCount() == 2));
        assertEquals("关于开展职工疗休养活动的通知", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.content)).getText().toString().contains("今年职工疗休养活动即将开始"));
        // The first attachment is shown inline as an image, and the second as a text row ending in
        // its file name.
        assertTrue(files.getChildAt(0) instanceof ImageView);
        TextView form = (TextView) files.getChildAt(1);
        assertTrue(form.getText().toString().endsWith("报名表.docx"));
        form.performClick();
        // Tapping a file row starts an ACTION_VIEW Intent that carries the file's full URL.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://union.example/upload/notice/101-form.docx", view.getDataString());
    }

    @Test
    public void noticeWithoutIdCloses() throws Exception {
        NoticeActivity activity = open("");
        // An empty id is rejected during setup: the screen finishes itself and shows a toast.
        assertTrue(activity.isFinishing());
        assertEquals("noticeId 为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWithoutWeChatSaysSoAndClosesThePopup() throws Exception {
        NoticeActivity activity = open("101");
        // the menu is a glyph of the icon font
        TextView share = activity.findViewById(R.id.share);
        assertFalse(share.getText().toString().isEmpty());
        // A typeface other than the default shows that the icon font was applied to the share
        // view.
        assertNotSame(Typeface.DEFAULT, share.getTypeface());
        share.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Opening the popup dims the window to half opacity; after dismissal the last assertion
        // expects alpha back at 1.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        // Tapping the popup's content chooses the share action. With no client installed, the test
        // expects a toast and a closed popup.
        popup.getContentView().performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
