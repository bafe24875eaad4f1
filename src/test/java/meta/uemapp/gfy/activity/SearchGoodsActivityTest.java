/*
 * Tests the goods search screen as reached from the home page's search bar. It checks the recent,
 * discover and hot word lists, a channel search that opens a shop web page, remembering the
 * searched word, clearing recent searches after a confirmation, and closing when the screen is
 * opened without its data. The main screen is logged in and loaded once per test and reused by
 * openSearch. Before each search-bar click, openSearch drains earlier started Intents so the
 * Intent it reads belongs to that click. The words helper reads item text from a list's bound view
 * holders after idling the looper.
 */
package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.fragment.HomeVSFragment;

public class SearchGoodsActivityTest extends SessionTestBase {

    /**
     * Logged-in home screen, created by the first openSearch call and reused by later calls in the
     * same test; JUnit builds a new test object for each test, so it starts out null.
     */
    private MainActivity mMain;

    @Test
    public void searchOpensShopResultsAndIsRemembered() throws Exception {
        SearchGoodsActivity search = openSearch();
        assertEquals(List.of("牛奶"), words(search, R.id.recent_rv));
        assertEquals(List.of("大米", "食用油", "月饼"), words(search, R.id.discover_rv));
        assertEquals(List.of("大米", "牛奶", "月饼"), words(search, R.id.hot_search_rv));

        // The channel at position 3 is the shop whose sid, 1002, the URL checks below expect.
        row(search, R.id.channel_rv, 3).performClick(); // 网易严选
        search.findViewById(R.id.unit_chk).performClick();
        ((EditText) search.findViewById(R.id.search_et)).setText("食用油");
        search.findViewById(R.id.search_btn).performClick();
        Intent web = waitForStarted(search);
        assertNotNull(web);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The keyword is URL-encoded inside the shop path together with the channel's sid, and the
        // whole path is then encoded again as the redirectUrl parameter, so the keyword ends up
        // encoded twice in the final URL.
        String redirect = "../Shop/GoodsList.aspx?key1=" + URLEncoder.encode("食用油", "UTF-8") + "&sid=1002";
        assertTrue(url, url.startsWith("https://app.shop.example/Account/AppLogin.aspx?"));
        assertTrue(url, url.contains("redirectUrl=" + URLEncoder.encode(redirect, "UTF-8")));
        assertTrue(url, url.contains("projectId=0"));
        // The search screen finishes itself once the web screen has been started.
        assertTrue(search.isFinishing());

        // Reopening lists the new word in front of the earlier one, so the latest search comes
        // first.
        assertEquals(List.of("食用油", "牛奶"), words(openSearch(), R.id.recent_rv));
    }

    @Test
    public void deletingRecentSearchesAsksFirst() throws Exception {
        SearchGoodsActivity search = openSearch();
        search.findViewById(R.id.delete_search).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button clears the stored words; waitFor gives the list time to rebind after
        // the click.
        assertTrue(waitFor(() -> words(search, R.id.recent_rv).isEmpty()));

        SearchGoodsActivity again = openSearch();
        assertEquals(List.of(), words(again, R.id.recent_rv));
        // With nothing to delete, the button shows a toast and opens no dialog, which the
        // unchanged latest dialog proves.
        Dialog last = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.delete_search).performClick();
        assertEquals(last, ShadowDialog.getLatestDialog());
        assertEquals("没有可删除的最近搜索哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchWithoutUserConfigCloses() {
        // Built with no Intent and without this test logging in, so the screen lacks what it needs
        // and finishes during setup.
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        assertTrue(search.isFinishing());
        assertEquals("缺少关键信息,请重试", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the search screen from the home page's search bar, the way a user does. */
    private SearchGoodsActivity openSearch() throws Exception {
        if (mMain == null) {
            mMain = SignedIn.main(SignedIn.USER, SignedIn.PWD);
            // The home fragment fills its public list asynchronously; the search bar is only
            // tapped once that list has items.
            assertTrue(waitFor(() -> {
                HomeVSFragment home = (HomeVSFragment) mMain.getSupportFragmentManager().findFragmentByTag("HomeVSFragment");
                if (home == null || home.getView() == null) return false;
                RecyclerView list = home.getView().findViewById(R.id.public_rv);
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }));
        }
        while (shadowOf(mMain).getNextStartedActivity() != null) ;
        mMain.getSupportFragmentManager().findFragmentByTag("HomeVSFragment").getView().findViewById(R.id.search_root).performClick();
        Intent intent = waitForStarted(mMain);
        assertEquals(SearchGoodsActivity.class.getName(), intent.getComponent().getClassName());
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup().get();
        // The hot word list comes from the server, so waiting for it means the screen's data is in
        // before the lists are read.
        assertTrue(waitFor(() -> !words(search, R.id.hot_search_rv).isEmpty()));
        return search;
    }

    private static List<String> words(SearchGoodsActivity search, int listId) {
        RecyclerView list = search.findViewById(listId);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only positions that have a view holder are read; an item that is not laid out gives
            // null and is skipped, so a long list may be read only in part.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) words.add(((TextView) holder.itemView.findViewById(R.id.content)).getText().toString());
        }
        return words;
    }

    private static View row(SearchGoodsActivity search, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The position must be laid out, because findViewHolderForAdapterPosition returns null
        // otherwise and reading itemView then fails.
        return ((RecyclerView) search.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }
}
