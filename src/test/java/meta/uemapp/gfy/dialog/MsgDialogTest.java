/*
 * Checks that the service tab shows unread pop-up messages one at a time. The first must be closed
 * before a second, different dialog takes its place. A click on the second's picture starts
 * WebActivity with its link and leaves no message dialog up. A later reload of the tab's data
 * brings neither back. The first dialog's reference is kept so the second wait can tell a new
 * dialog from the old one.
 */
package meta.uemapp.gfy.dialog;

import static meta.uemapp.gfy.SignedIn.serviceTab;
import static meta.uemapp.gfy.SignedIn.showing;
import static meta.uemapp.gfy.SignedIn.started;
import static meta.uemapp.gfy.SignedIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.fragment.ServiceFragment;

public class MsgDialogTest extends SessionTestBase {

    @Test
    public void unreadPopupMessagesShowOneAfterAnotherAndStayRead() throws Exception {
        MainActivity main = SignedIn.main();
        ServiceFragment f = serviceTab(main);
        // Exactly one message dialog must be up; a count of two would mean messages were shown
        // together instead of queued.
        assertTrue(waitFor(() -> showing(MsgDialog.class).size() == 1));
        MsgDialog birthday = showing(MsgDialog.class).get(0);
        assertTrue(String.join("", texts(birthday.getWindow().getDecorView())).contains("张三，祝您生日快乐！"));
        // Closing this dialog is what lets the next message appear, so the wait below depends on
        // this click.
        birthday.findViewById(R.id.birthday_close).performClick();

        // the next pop-up message follows once the first is marked read: the lottery notice
        assertTrue(waitFor(() -> showing(MsgDialog.class).size() == 1 && showing(MsgDialog.class).get(0) != birthday));
        // The picture click opens the linked page and, as the check after settle shows, also
        // leaves no message dialog on screen.
        showing(MsgDialog.class).get(0).findViewById(R.id.picture).performClick();
        assertEquals("https://app.shop.example/Lottery/Index.aspx?id=301", started(main, WebActivity.class).getStringExtra("url"));
        SignedIn.settle();
        assertEquals(0, showing(MsgDialog.class).size());

        // message 3 is not a pop-up; the two read ones do not come back on refresh
        f.initData();
        SignedIn.settle();
        assertEquals(0, showing(MsgDialog.class).size());
    }
}
