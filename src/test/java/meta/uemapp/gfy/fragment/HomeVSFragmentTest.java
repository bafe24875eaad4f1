/*
 * Exercises MainActivity's home fragment for stub accounts. It covers item counts of each module
 * list and banner, the sections an audit company hides, and the URLs that taps open. It also
 * covers the cart glyph, pull-to-refresh and the cached count of refused permission prompts.
 * openMain keeps the activity in mMain and the fragment's root view in mHome, which every other
 * helper reads, so each test starts with openHome or openMain. Shop links are checked by
 * assertShopPage as shop login URLs with the encoded redirect and user id 10001.
 */
package meta.uemapp.gfy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.dialog.PermissionSettingDialog;
import meta.uemapp.gfy.util.AppUtil;

public class HomeVSFragmentTest extends SessionTestBase {

    /**
     * Every shop link must begin with this login address.
     */
    private static final String SHOP_LOGIN = "https://app.shop.example/Account/AppLogin.aspx?";

    private MainActivity mMain;
    private View mHome;

    @Test
    public void homeShowsEachModuleTypeInItsSectionAndRefreshes() throws Exception {
        openHome("13800000001");
        assertEquals(1, count(R.id.caring_rv));
        assertEquals(8, count(R.id.public_rv)); // nine public entries, two rows of four shown
        assertEquals(2, count(R.id.unit_rv));
        assertEquals(1, count(R.id.feature_rv));
        assertEquals(1, count(R.id.shop_rv));
        assertEquals(5, count(R.id.discount_shop_rv)); // shop 1001: four discount sections and the shop itself
        assertEquals(1, count(R.id.brand_rv));
        assertEquals(View.VISIBLE, mHome.findViewById(R.id.feature_root).getVisibility());
        RecyclerView brandPages = pages(R.id.brand_banner);
        assertEquals(2, brandPages.getAdapter().getItemCount()); // six brand features, pages of five
        // The first banner page holds its own inner list, and that list must have all five items.
        assertEquals(5, ((RecyclerView) brandPages.findViewHolderForAdapterPosition(0).itemView).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, mHome.findViewById(R.id.home_tabs).getVisibility());
        assertEquals(View.VISIBLE, mHome.findViewById(R.id.logo_rl).getVisibility());
        // The mall container must hold exactly one child; the refresh check below compares against
        // this again.
        assertEquals(1, ((ViewGroup) mHome.findViewById(R.id.mall_container)).getChildCount());

        SwipeRefreshLayout swipe = mHome.findViewById(R.id.swipe);
        // Calling onRefresh on the private mListener field runs the fragment's refresh without a
        // touch gesture; getDeclaredField throws NoSuchFieldException if that field name changes.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh is done once the spinner stops.
        assertTrue(waitFor(() -> !swipe.isRefreshing()));
        // Counts equal to those before the refresh show the reload replaces the lists instead of
        // appending, and the mall is not added twice.
        assertEquals(8, count(R.id.public_rv));
        assertEquals(5, count(R.id.discount_shop_rv));
        assertEquals(1, ((ViewGroup) mHome.findViewById(R.id.mall_container)).getChildCount());
    }

    @Test
    public void auditCompanyHidesTabsBrandsMallAndFeatured() throws Exception {
        // This account's company hides the tabs, brands, mall and featured section checked below.
        openHome("13800000008");
        assertEquals(8, count(R.id.public_rv));
        assertEquals(View.GONE, mHome.findViewById(R.id.home_tabs).getVisibility());
        assertEquals(0, count(R.id.brand_rv));
        assertEquals(View.GONE, mHome.findViewById(R.id.mall_container).getVisibility());
        assertEquals(View.GONE, mHome.findViewById(R.id.feature_root).getVisibility());
        // Beyond being GONE, the mall container gets no child at all for this company.
        assertEquals(0, ((ViewGroup) mHome.findViewById(R.id.mall_container)).getChildCount());
    }

    @Test
    public void goodsAndSectionsOpenTheirShopPages() throws Exception {
        openHome("13800000001");
        // Each tap is checked for the shop redirect of the item at that position.
        assertShopPage(tap(R.id.public_rv, 0), "../Shop/Detail.aspx?id=5001");
        assertShopPage(tap(R.id.discount_shop_rv, 2), "../Shop/GoodsAll.aspx?sectionid=3");
        assertShopPage(tap(R.id.caring_rv, 0), "../Home/HomeProject.aspx?pid=100");
        assertShopPage(tap(R.id.feature_rv, 0), "../Shop/GoodsAll.aspx");
        assertShopPage(tap(R.id.brand_rv, 0), "../Shop1015/home");
        // The banner tap below is waited for directly rather than through tap(), so the queue is
        // cleared first.
        drainStarted();
        ((RecyclerView) pages(R.id.brand_banner).findViewHolderForAdapterPosition(0).itemView)
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        assertShopPage(waitForStarted(mMain), "../Shop/GoodsList.aspx");
        // The shop list's link also carries its spbId.
        assertTrue(tap(R.id.shop_rv, 0).getStringExtra("url").contains("&spbId=7"));

        // This module starts nothing, so waitForStarted returns null and only the toast shows.
        assertNull(tapAndWait(R.id.unit_rv, 1)); // module 1325
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void partnerEntriesOpenTheirSites() throws Exception {
        openHome("13800000001");
        Intent fandeng = tap(R.id.public_rv, 1);
        // The first partner gets a token in its URL and no data extra, while the next two receive
        // a data extra instead.
        assertTrue(fandeng.getStringExtra("url").startsWith("https://app.service.example/Partner/FanDeng.aspx?token="));
        assertNull(fandeng.getStringExtra("data"));

        Intent movie = tap(R.id.public_rv, 2);
        assertEquals("https://app.service.example/Partner/Movie.aspx", movie.getStringExtra("url"));
        assertTrue(movie.getStringExtra("data").startsWith("LoginInfo="));

        Intent cake = tap(R.id.public_rv, 3);
        assertEquals("https://app.service.example/Partner/Cake.aspx", cake.getStringExtra("url"));
        assertTrue(cake.getStringExtra("data").contains("userId=10001"));
        assertTrue(cake.getStringExtra("data").contains("mobile=13800000001"));

        // The second-hand entry is an unencrypted URL built on AppUtil.getDomain rather than a
        // shop login link.
        assertEquals(AppUtil.getDomain() + "/SecondHand/Index.aspx", tap(R.id.unit_rv, 0).getStringExtra("url"));
    }

    @Test
    public void cartOpensTheShopCart() throws Exception {
        openHome("13800000001");
        drainStarted();
        // the cart is a glyph of the icon font
        TextView cart = mHome.findViewById(R.id.cart);
        // Non-empty text in a non-default typeface is how the icon-font glyph is detected.
        assertFalse(cart.getText().toString().isEmpty());
        assertNotSame(Typeface.DEFAULT, cart.getTypeface());
        cart.performClick();
        Intent web = waitForStarted(mMain);
        assertShopPage(web, "/mycenter/cart.aspx");
        // The cart link carries shopId=0 as well as the shop login parts.
        assertTrue(web.getStringExtra("url").contains("&shopId=0"));
    }

    @Test
    public void refusedPermissionsAreNotAskedAgainThatDay() throws Exception {
        openHome("13800000001");
        refusePrompt();
        // The cache holds the refusal count as a string, "1" after the first refusal.
        assertEquals("1", AppGlobal.mACache.getAsString("main_storage_location_count"));
        // Opening again the same day must not bring the prompt back.
        openMain("13800000001");
        assertFalse(promptShown());
    }

    @Test
    public void permissionsAreNotAskedAfterTheThirdRefusal() throws Exception {
        AppGlobal.mACache.put("main_storage_location_count", "2"); // refused on two earlier days
        openHome("13800000001");
        refusePrompt();
        // The count moves from "2" to "3" with this refusal.
        assertEquals("3", AppGlobal.mACache.getAsString("main_storage_location_count"));
        AppGlobal.mACache.put("main_storage_location", "0", -1); // a day has passed
        openMain("13800000001");
        // After the third refusal no prompt is shown even on a new day.
        assertFalse(promptShown());
    }

    private void openHome(String account) throws Exception {
        openMain(account);
        // Items in public_rv show the home data has been bound.
        assertTrue(waitFor(() -> count(R.id.public_rv) > 0));
    }

    private void openMain(String account) throws Exception {
        mMain = SignedIn.main(account, SignedIn.PWD);
        assertTrue(waitFor(() -> {
            // The fragment is found by its tag, and the assignment inside the condition stores
            // mHome as soon as the view exists.
            HomeVSFragment home = (HomeVSFragment) mMain.getSupportFragmentManager().findFragmentByTag("HomeVSFragment");
            return home != null && (mHome = home.getView()) != null;
        }));
    }

    private int count(int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) mHome.findViewById(listId)).getAdapter();
        // A null adapter counts as 0, so a list never bound reads as empty instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The pages of a banner: the list inside its ViewPager2. */
    private RecyclerView pages(int bannerId) {
        shadowOf(Looper.getMainLooper()).idle();
        // The banner's first child is the ViewPager2, whose first child is its internal
        // RecyclerView.
        return (RecyclerView) ((ViewGroup) ((ViewGroup) mHome.findViewById(bannerId)).getChildAt(0)).getChildAt(0);
    }

    private void refusePrompt() throws Exception {
        // A one-element array lets the lambda hand the found dialog back out.
        PermissionSettingDialog[] prompt = new PermissionSettingDialog[1];
        assertTrue(waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof PermissionSettingDialog && d.isShowing()) prompt[0] = (PermissionSettingDialog) d;
            }
            return prompt[0] != null;
        }));
        prompt[0].findViewById(R.id.not_agree).performClick();
        assertTrue(waitFor(() -> !prompt[0].isShowing()));
    }

    private boolean promptShown() {
        // Idling two seconds of looper time gives a delayed prompt the chance to appear before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PermissionSettingDialog && d.isShowing()) return true;
        }
        return false;
    }

    private void drainStarted() {
        while (shadowOf(mMain).getNextStartedActivity() != null) ;
    }

    private Intent tapAndWait(int listId, int position) throws Exception {
        drainStarted();
        RecyclerView list = mHome.findViewById(listId);
        // Idling lets the rows be laid out, since findViewHolderForAdapterPosition returns null
        // for a position not yet bound.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // This may be null when the tap starts nothing, as the unit list's second entry shows.
        return waitForStarted(mMain);
    }

    private Intent tap(int listId, int position) throws Exception {
        Intent next = tapAndWait(listId, position);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertShopPage(Intent web, String redirect) throws Exception {
        String url = web.getStringExtra("url");
        assertTrue(url, url.startsWith(SHOP_LOGIN));
        // The redirect is compared URL-encoded in UTF-8: "../Shop/Detail.aspx?id=5001" must appear
        // as "..%2FShop%2FDetail.aspx%3Fid%3D5001".
        assertTrue(url, url.contains("redirectUrl=" + URLEncoder.encode(redirect, "UTF-8")));
        assertTrue(url, url.contains("userId=10001"));
    }
}
