/*
 * Tests the tabbed main screen against StubServer data: each test logs in through SignedIn, builds
 * MainActivity with the intent the login produced and waits until the tab count matches the served
 * menu. Native tabs show fragments looked up by tag in the root container. A menu entry with a web
 * URL, an empty menu, or a route with no tab instead loads a URL into the MLayview web layer and
 * hides the root. Other tests cover a pending push URL, unread red dots, routes raised from
 * WebActivity, the back key and exit dialog, a restore, and a debug build that asks for its home
 * URL. Menu edits to StubServer.data() must happen before login, because the menu is read while
 * the screen opens.
 */
package meta.uemapp.gfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MLayview;
import meta.uemapp.lgh.AppApplication;
import stubserver.StubServer;

public class MainActivityTest extends SessionTestBase {

    /**
     * Runs before the base classes' teardown, so replies to this test's requests are handled while
     * its activity and singletons still exist.
     */
    @After
    public void finishBackgroundWork() throws Exception {
        Background.finish();
    }

    /** The seeded user 张三 of company C001. */
    public static final String PHONE = "13800000001";
    public static final String PWD = "Abc@12345";


    /** Logs in and opens the main screen with the intent the login started it with; waits for its tabs. */
    public static ActivityController<MainActivity> open(String phone, String pwd, int tabCount) throws Exception {
        Intent intent = SignedIn.login(phone, pwd);
        // assertTrue fails the test when the expected count is not reached within waitFor's
        // roughly 10 s.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        assertTrue(waitFor(() -> tabs(c.get()).getTabCount() == tabCount));
        return c;
    }

    /** The served menu changed: the home page is a web page, and there is no news tab. */
    static void webHomeMenu() {
        // This edits the data the server answers with, so it must run before open() and the login.
        JsonArray menu = StubServer.data().getAsJsonArray("menu");
        menu.get(0).getAsJsonObject().addProperty("ItemUrl", "/Home/Index");
        menu.remove(2);
    }

    public static TabLayout tabs(MainActivity main) {
        return main.findViewById(R.id.tab);
    }

    static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static boolean shown(MainActivity main, String tag) {
        Fragment f = fragment(main, tag);
        // A tab that was never opened has no fragment, so null is checked first; a fragment can
        // also stay added but hidden after another tab is selected.
        return f != null && f.isAdded() && !f.isHidden();
    }

    static MLayview webLayer(MainActivity main) {
        try {
            Field f = MainActivity.class.getDeclaredField("_layview");
            f.setAccessible(true);
            // The web layer is private, so it is read by reflection; a lookup failure becomes an
            // AssertionError so the test fails plainly.
            return (MLayview) f.get(main);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String webUrl(MainActivity main) {
        WebView web = webLayer(main).get_webView();
        // Null when the layer has loaded nothing, which the debug-build test relies on.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The back key as a phone sends it; the screen is in touch mode, as after the user's taps. */
    static void back(MainActivity main) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        View focus = main.getWindow().getDecorView().findFocus();
        // Clearing focus keeps a focused view from taking the key before the activity's back
        // handling.
        if (focus != null) focus.clearFocus();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A down and an up event are both sent, as a real key press delivers them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void menuTabsOpenTheirNativePages() throws Exception {
        // Four tabs in order: home, service, news and my center.
        MainActivity main = open(PHONE, PWD, 4).get();
        TabLayout tab = tabs(main);
        assertEquals(0, tab.getSelectedTabPosition());
        assertTrue(shown(main, "HomeVSFragment"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.root).getVisibility());
        assertEquals(View.GONE, webLayer(main).get_lay().getVisibility());

        tab.getTabAt(1).select();
        // The result of waitFor is not checked here; the assertions that follow fail if the
        // fragment never shows.
        waitFor(() -> shown(main, "ServiceFragment"));
        assertTrue(shown(main, "ServiceFragment"));
        // Only the selected tab's fragment counts as shown; the home fragment, once left, is added
        // but hidden or gone.
        assertFalse(shown(main, "HomeVSFragment"));
        tab.getTabAt(2).select();
        waitFor(() -> shown(main, "UnionDynamicsFragment"));
        assertTrue(shown(main, "UnionDynamicsFragment"));
        tab.getTabAt(3).select();
        waitFor(() -> shown(main, "MyCenterFragment"));
        assertTrue(shown(main, "MyCenterFragment"));
        assertFalse(shown(main, "ServiceFragment"));
    }

    @Test
    public void aTabWithoutNativeRouteShowsItsPageInTheWebLayer() throws Exception {
        webHomeMenu();
        MainActivity main = open(PHONE, PWD, 3).get();
        TabLayout tab = tabs(main);
        // The relative ItemUrl from webHomeMenu is loaded with the portal's host.
        assertEquals("https://portal.example/Home/Index", webUrl(main));
        assertEquals(View.GONE, main.findViewById(R.id.root).getVisibility());
        assertEquals(View.VISIBLE, webLayer(main).get_lay().getVisibility());

        tab.getTabAt(1).select();
        waitFor(() -> shown(main, "ServiceFragment"));
        // Selecting a native tab swaps the two views back: root visible, web layer gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.root).getVisibility());
        assertEquals(View.GONE, webLayer(main).get_lay().getVisibility());
    }

    @Test
    public void anEmptyMenuShowsTheHomeUrlInTheWebLayer() throws Exception {
        // Replacing "menu" with an empty array leaves no tabs at all.
        StubServer.data().add("menu", new JsonArray());
        Intent intent = SignedIn.login(PHONE, PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // With no tabs, the home URL from AppConfig is what the web layer loads.
        assertTrue(waitFor(() -> AppConfig.get_appHomeUrl().equals(webUrl(main))));
        assertEquals(0, tabs(main).getTabCount());
    }

    @Test
    public void aPendingPushUrlIsOpenedOnce() throws Exception {
        Intent intent = SignedIn.login(PHONE, PWD);
        // Set after login but before the activity is created, so the screen finds it while it
        // starts up.
        AppGlobal.sTargetUrl = "https://portal.example/Notice/NoticeItem.aspx?id=101";
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Intent web = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/Notice/NoticeItem.aspx?id=101", web.getStringExtra("url"));
        // The field is cleared once the page is started, so it is opened only once.
        assertNull(AppGlobal.sTargetUrl);
        c.recreate();
        waitFor(() -> tabs(c.get()).getTabCount() == 4);
        // After recreate the field is still null, so no second web page starts.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void redDotsFollowTheUnreadCounts() throws Exception {
        MainActivity main = open(PHONE, PWD, 4).get();
        TabLayout tab = tabs(main);
        View dynamicDot = tab.getTabAt(2).getCustomView().findViewById(R.id.red_dot);
        View centerDot = tab.getTabAt(3).getCustomView().findViewById(R.id.red_dot);
        // Each dot is a view inside its tab's custom view.
        View serviceDot = tab.getTabAt(1).getCustomView().findViewById(R.id.red_dot);
        // unread notices and a new coupon
        assertTrue(waitFor(() -> dynamicDot.getVisibility() == View.VISIBLE && centerDot.getVisibility() == View.VISIBLE));
        assertFalse(serviceDot.isShown());
        // opening the news tab clears its count
        tab.getTabAt(2).select();
        assertTrue(waitFor(() -> !dynamicDot.isShown()));
        // the coupon list of my center marks the coupons seen
        tab.getTabAt(3).select();
        // The coupon list must be visible and hold at least one item before the coupons count as
        // seen.
        assertTrue(waitFor(() -> main.findViewById(R.id.coupon_rv) != null && main.findViewById(R.id.coupon_rv).isShown()
                && ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.coupon_rv)).getChildCount() > 0));
        tab.getTabAt(0).select();
        // The center dot clears only after the list was shown and the user left that tab.
        assertTrue(waitFor(() -> !centerDot.isShown()));
    }

    @Test
    public void aRouteOpenedInAWebPageSwitchesTheTab() throws Exception {
        MainActivity main = open(PHONE, PWD, 4).get();
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "https://portal.example/Activity/Spring.aspx")).setup().get();
        // The URL matches the service tab's route, so the web page finishes instead of starting
        // another activity.
        WebActivity.start(web, "https://portal.example/Service/Index.aspx?from=web");
        assertTrue(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());
        waitFor(() -> shown(main, "ServiceFragment"));
        // The MainActivity already open switches to tab 1, the service tab.
        assertEquals(1, tabs(main).getSelectedTabPosition());
        assertTrue(shown(main, "ServiceFragment"));
    }

    @Test
    public void aRouteWithoutTabOpensItsUrlInTheWebLayer() throws Exception {
        // With the news tab removed, the notice-list route has no tab of its own.
        webHomeMenu();
        MainActivity main = open(PHONE, PWD, 3).get();
        tabs(main).getTabAt(1).select();
        waitFor(() -> shown(main, "ServiceFragment"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "https://portal.example/Activity/Spring.aspx")).setup().get();
        WebActivity.start(web, "https://portal.example/Notice/NoticeList.aspx?type=3");
        assertTrue(web.isFinishing());
        // A route without a tab is loaded into MainActivity's web layer, and the native root is
        // hidden.
        assertEquals("https://portal.example/Notice/NoticeList.aspx?type=3", webUrl(main));
        assertEquals(View.GONE, main.findViewById(R.id.root).getVisibility());
    }

    @Test
    public void backReturnsToTheHomeTabThenAsksToExit() throws Exception {
        MainActivity main = open(PHONE, PWD, 4).get();
        TabLayout tab = tabs(main);
        tab.getTabAt(3).select();
        waitFor(() -> shown(main, "MyCenterFragment"));
        back(main);
        // The first back press on a non-home tab selects tab 0 and keeps the activity open.
        assertEquals(0, tab.getSelectedTabPosition());
        assertTrue(waitFor(() -> shown(main, "HomeVSFragment")));
        assertFalse(main.isFinishing());

        back(main);
        // The second back press, on the home tab, shows a confirmation dialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("确定要退出吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ask).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main looper before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // ShadowProcess records the kill of the app's own process instead of carrying it out.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void afterARestoreBackStillLeadsToTheHomeTab() throws Exception {
        ActivityController<MainActivity> c = open(PHONE, PWD, 4);
        tabs(c.get()).getTabAt(1).select();
        // Recreating keeps the selected tab at 1, as a restore from saved state would.
        c.recreate();
        MainActivity main = c.get();
        waitFor(() -> tabs(main).getTabCount() == 4);
        assertEquals(1, tabs(main).getSelectedTabPosition());
        back(main);
        // Back still leads to the home tab, not to an exit, after the restore.
        assertEquals(0, tabs(main).getSelectedTabPosition());
        assertFalse(main.isFinishing());
    }
    /** A build whose company code resource (appCompanyCode) is "debug". */
    public static class DebugBuild extends AppApplication {
        /**
         * Created on first use and then reused, so each call returns the same wrapper.
         */
        private Resources mResources;

        @Override
        public Resources getResources() {
            if (mResources == null) {
                Resources base = super.getResources();
                // The wrapper shares the base resources' assets, metrics and configuration.
                mResources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only appCompanyCode is overridden; every other string comes from the
                        // base resources.
                        return id == R.string.appCompanyCode ? "debug" : super.getString(id);
                    }
                };
            }
            return mResources;
        }
    }

    @Test
    @Config(application = DebugBuild.class)
    public void aDebugBuildAsksForTheHomeUrl() throws Exception {
        // The code is read through the overridden resources, so the debug path is active.
        assertEquals("debug", AppConfig.get_appCompanyCode());
        // no menu: the home page would be shown, a debug build asks for it
        StubServer.data().add("menu", new JsonArray());
        Intent intent = SignedIn.login(PHONE, PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // With an empty menu, a debug build shows this dialog before loading any home page.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = find(ask.getWindow().getDecorView(), EditText.class);
        // The input starts with the current home URL.
        assertEquals("https://portal.example/Home/Index", input.getText().toString());
        // Nothing is loaded into the web layer while the dialog is open.
        assertNull(webUrl(main));

        input.setText("");
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // An empty entry keeps the dialog open and shows a toast instead.
        assertTrue(ask.isShowing());
        assertEquals("请输入首页链接!", ShadowToast.getTextOfLatestToast());

        input.setText("https://portal.example/Home/Test");
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertFalse(ask.isShowing());
        // The accepted URL is saved in private data under "homeUrl", becomes AppConfig's home URL
        // and is loaded into the web layer.
        assertEquals("https://portal.example/Home/Test", AppGlobal.get_sharePrivateData("homeUrl"));
        assertEquals("https://portal.example/Home/Test", AppConfig.get_appHomeUrl());
        assertEquals("https://portal.example/Home/Test", webUrl(main));
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search that tests v itself first and returns the first match in child order.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        // Null when the tree has no view of that type.
        return null;
    }
}
