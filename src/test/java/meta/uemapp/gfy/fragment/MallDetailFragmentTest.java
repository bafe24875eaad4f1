/*
 * Tests the member mall nested in the home fragment. It covers the category tabs, paged loading of
 * goods ending in a footer, choosing a category from the drop-down grid and the link a good opens.
 * It also checks that the mall is rebuilt after recreate. openMall finds the
 * HomeMemberMallFragment in R.id.mall_container, waits for its tabs and taps the member switch so
 * the mall shows. goods(tab) then fetches the page fragment tagged "f" plus the tab index, the tag
 * form that FragmentStateAdapter uses.
 */
package meta.uemapp.gfy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.activity.WebActivity;

public class MallDetailFragmentTest extends SessionTestBase {

    private MainActivity mMain;
    private HomeMemberMallFragment mMall;

    @Test
    public void memberTabShowsCategoriesAndPagesOfGoods() throws Exception {
        View home = openMall();
        // Showing the member mall hides the brand list on the home page.
        assertEquals(View.GONE, home.findViewById(R.id.brand_rv).getVisibility());

        TabLayout tabs = mMall.getView().findViewById(R.id.tl);
        assertEquals(4, tabs.getTabCount()); // 数码家电 has no goods
        assertEquals("推荐商品", tabs.getTabAt(0).getText());
        assertEquals("家居日用", tabs.getTabAt(2).getText());

        // 25 goods in all: a page of 20, then 5, then the end
        RecyclerView goods = goods(0);
        // 26 items are the 25 goods plus the footer row, and the footer text confirms that loading
        // reached the end.
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() == 26 && "没有更多数据".equals(footer(goods))));
    }

    @Test
    public void pickingACategoryFromTheGridAndTappingAGoodOpensItsPage() throws Exception {
        openMall();
        mMall.getView().findViewById(R.id.down_root).performClick();
        // The popup is read from the fragment's mPopupWindow field, so the test depends on that
        // field staying visible to this package.
        PopupWindow popup = mMall.mPopupWindow;
        assertTrue(popup.isShowing());
        RecyclerView grid = popup.getContentView().findViewById(R.id.sort_rv);
        // Idling lets the grid rows be bound before a row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Grid position 3 selects tab 3, so grid and tab indexes must line up.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(!popup.isShowing());
        assertEquals(3, ((TabLayout) mMall.getView().findViewById(R.id.tl)).getSelectedTabPosition());

        RecyclerView goods = goods(3);
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() == 2)); // 节日礼盒: one good and the footer
        while (shadowOf(mMain).getNextStartedActivity() != null) ;
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = waitForStarted(mMain);
        assertNotNull(web);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertTrue(url, url.startsWith("https://app.shop.example/Account/AppLogin.aspx?"));
        assertTrue(url, url.contains("shopId=1002"));
        // Here the redirect appears unencoded, unlike in the home page's links.
        assertTrue(url, url.contains("redirectUrl=../Shop/Detail.aspx?id=5005"));
    }

    @Test
    public void aRestoredMallKeepsItsFirstCategoryAndItsGoods() throws Exception {
        // Building through a controller allows the recreate below; with mMain already set,
        // openMall skips its own sign-in.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, SignedIn.login(SignedIn.USER, SignedIn.PWD)).setup();
        mMain = c.get();
        openMall();
        // Creates the first goods page before the activity is recreated.
        goods(0);
        c.recreate();
        // the system rebuilds the mall and its pages with their no-argument constructors
        for (Fragment f : c.get().getSupportFragmentManager().findFragmentByTag("HomeVSFragment").getChildFragmentManager().getFragments()) {
            if (f instanceof HomeMemberMallFragment) { mMall = (HomeMemberMallFragment) f; break; }
        }
        TabLayout tabs = mMall.getView().findViewById(R.id.tl);
        assertTrue(waitFor(() -> tabs.getTabCount() == 4));
        assertEquals("推荐商品", tabs.getTabAt(0).getText());
        RecyclerView goods = goods(0);
        // The rebuilt first page loads all 25 goods plus the footer again.
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() == 26));
    }

    /** Signs in, waits for the mall under the home page and selects the member tab above it. */
    private View openMall() throws Exception {
        if (mMain == null) mMain = SignedIn.main(SignedIn.USER, SignedIn.PWD);
        assertTrue(waitFor(() -> {
            Fragment home = mMain.getSupportFragmentManager().findFragmentByTag("HomeVSFragment");
            if (home == null || home.getView() == null) return false;
            // The mall is the fragment the home fragment's child manager holds in
            // R.id.mall_container.
            mMall = (HomeMemberMallFragment) home.getChildFragmentManager().findFragmentById(R.id.mall_container);
            return mMall != null && mMall.getView() != null
                    && ((TabLayout) mMall.getView().findViewById(R.id.tl)).getTabCount() > 0;
        }));
        View home = mMall.getParentFragment().getView();
        home.findViewById(R.id.member).performClick();
        // The member tap is done once the mall container becomes visible.
        assertTrue(waitFor(() -> home.findViewById(R.id.mall_container).getVisibility() == View.VISIBLE));
        return home;
    }

    private RecyclerView goods(int tab) throws Exception {
        Fragment[] page = new Fragment[1];
        // The assignment inside the condition keeps the found page, which counts only once its
        // view exists.
        assertTrue(waitFor(() -> (page[0] = mMall.getChildFragmentManager().findFragmentByTag("f" + tab)) != null
                && page[0].getView() != null));
        return page[0].getView().findViewById(R.id.goods_rv);
    }

    private static String footer(RecyclerView goods) {
        RecyclerView.ViewHolder last = goods.findViewHolderForAdapterPosition(goods.getAdapter().getItemCount() - 1);
        // Null is returned while the last row is not laid out, so the wait above retries instead
        // of failing.
        return last == null ? null : ((TextView) last.itemView).getText().toString();
    }
}
