/*
 * Checks the medal pop-up on the service tab. One dialog is shown, carrying the user's name and
 * the medal title. Its button opens the medal page in WebActivity and toasts a receipt message.
 * Reloading the tab afterwards shows no medal dialog, so the receipt is remembered.
 */
package meta.uemapp.gfy.dialog;

import static meta.uemapp.gfy.SignedIn.serviceTab;
import static meta.uemapp.gfy.SignedIn.showing;
import static meta.uemapp.gfy.SignedIn.started;
import static meta.uemapp.gfy.SignedIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.fragment.ServiceFragment;

public class MsgMedalDialogTest extends SessionTestBase {

    @Test
    public void newMedalIsReceivedOnceAndOpensMyMedals() throws Exception {
        MainActivity main = SignedIn.main();
        ServiceFragment f = serviceTab(main);
        // only the pop-up medal not yet received is offered
        assertTrue(waitFor(() -> showing(MsgMedalDialog.class).size() == 1));
        MsgMedalDialog dialog = showing(MsgMedalDialog.class).get(0);
        // containsAll ignores order and any other text in the window, so these two strings only
        // need to appear somewhere in it.
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("张三", "优秀会员")));
        dialog.findViewById(R.id.medal_btn).performClick();
        assertEquals("https://app.service-portal.example/MyMedal/Index.aspx?title=我的奖章",
                started(main, WebActivity.class).getStringExtra("url"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Reloading the tab's data checks that a received medal is not offered a second time.
        f.initData();
        SignedIn.settle();
        assertEquals(0, showing(MsgMedalDialog.class).size());
    }
}
