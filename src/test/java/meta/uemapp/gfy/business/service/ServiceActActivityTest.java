/*
 * Tests the activity list screen reached from a service-tab tile. The list loads in pages and can
 * be filtered by status and by type through lists that slide in under the title. Tapping an entry
 * opens it in WebActivity with an absolute url, and a pull reloads the first page. open() brings
 * the screen to a known state of 7 entries and 4 types. pick() drives one filter list through its
 * slide in and out.
 */
package meta.uemapp.gfy.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meta.uemapp.gfy.Background;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.business.model.ServiceActivityModel;

public class ServiceActActivityTest extends SessionTestBase {

    @After
    public void finishBackgroundWork() throws Exception {
        Background.finish();
    }

    /**
     * Collects each entry's url in adapter order, which keeps the relative paths as served. The
     * assertions compare whole lists, so both order and count matter.
     */
    private static List<String> urls(ServiceActActivity a) {
        List<String> urls = new ArrayList<>();
        for (ServiceActivityModel.ActivityBean b : a.activityAdapter.getData()) urls.add(b.getUrl());
        return urls;
    }

    /** Signed in, taps 工会活动 on the service tab: its page's route opens the activity list. */
    private static ServiceActActivity open() throws Exception {
        MainActivity main = SignedIn.main();
        SignedIn.tile(SignedIn.serviceTab(main), "工会活动").performClick();
        Intent list = SignedIn.started(main, ServiceActActivity.class);
        assertNotNull(list);
        // visible() attaches the window so the RecyclerViews lay out their rows.
        // findViewHolderForAdapterPosition, used later, returns null for rows that were never laid
        // out.
        ServiceActActivity act = Robolectric.buildActivity(ServiceActActivity.class, list).setup().visible().get();
        // the first page of 5, then the next once the end of the list is shown: all 7
        assertTrue(waitFor(() -> act.activityAdapter.getData().size() == 7 && act.typeAdapter.getData().size() == 4));
        return act;
    }

    /** Opens the filter list under the title and picks its row. */
    private static void pick(ServiceActActivity act, int rootId, int listId, int row) throws Exception {
        // Whether the filter list is open is read from translationY: 0 means it is shown, and a
        // negative value means it has moved up out of view.
        RecyclerView list = act.findViewById(listId);
        act.findViewById(rootId).performClick();
        assertTrue(waitFor(() -> list.getTranslationY() == 0f));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // This wait is not asserted, so a list that stays open does not fail here by itself; the
        // title and url checks that follow do.
        waitFor(() -> list.getTranslationY() < 0f);
    }

    @Test
    public void listsPagesFiltersAndOpensAnActivity() throws Exception {
        ServiceActActivity act = open();
        // Four status rows; row 0 is the "all states" choice used in the second test.
        assertEquals(4, act.statusAdapter.getData().size());
        assertEquals("/Activity/Detail.aspx?id=401", urls(act).get(0));

        pick(act, R.id.status_root, R.id.status_rv, 2);
        assertEquals("进行中", ((TextView) act.findViewById(R.id.status_title)).getText().toString());
        assertTrue(waitFor(() -> urls(act).equals(Arrays.asList(
                "/Activity/Detail.aspx?id=401", "/Activity/Detail.aspx?id=402", "/Activity/Detail.aspx?id=406"))));

        RecyclerView list = act.findViewById(R.id.activity_rv);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent web = shadowOf(act).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/Activity/Detail.aspx?id=406", web.getStringExtra("url"));
    }

    @Test
    public void filtersCombineAndAPullRefreshesTheFirstPage() throws Exception {
        ServiceActActivity act = open();
        // training talks: one to come, one going on
        pick(act, R.id.type_root, R.id.type_rv, 3);
        assertEquals("培训讲座", ((TextView) act.findViewById(R.id.type_title)).getText().toString());
        assertTrue(waitFor(() -> urls(act).equals(Arrays.asList("/Activity/Detail.aspx?id=403", "/Activity/Detail.aspx?id=406"))));
        // The type filter is still set, so status row 1 narrows the two training entries down to
        // id 403. This shows that filters add up rather than replace each other.
        pick(act, R.id.status_root, R.id.status_rv, 1);
        assertTrue(waitFor(() -> urls(act).equals(Arrays.asList("/Activity/Detail.aspx?id=403"))));
        // "all states" drops that filter again
        pick(act, R.id.status_root, R.id.status_rv, 0);
        assertTrue(waitFor(() -> urls(act).size() == 2));

        SwipeRefreshLayout swipe = act.findViewById(R.id.swipe);
        // SwipeRefreshLayout offers no public way to fire its refresh listener, so the private
        // mListener field is read by reflection and called as a pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(waitFor(() -> !swipe.isRefreshing()));
        // The result equals the type-only list from before, so the reload keeps the type filter
        // while the status stays at "all".
        assertEquals(Arrays.asList("/Activity/Detail.aspx?id=403", "/Activity/Detail.aspx?id=406"), urls(act));
    }
}
