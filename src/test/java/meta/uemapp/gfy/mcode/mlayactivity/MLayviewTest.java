/*
 * Robolectric tests of MLayview's stack of web-view layers in a WebActivity. Links are fed to a
 * layer's WebViewClient.shouldOverrideUrlLoading as if tapped. The tests then read the URL each
 * layer loaded, the JavaScript it evaluated, which layer is current and each layer's visibility.
 * Before each test the remote config is awaited, a list page opened and a history entry pushed, so
 * the first layer counts as showing that page. The cases cover a new layer on top, returning to
 * the layer already showing a path, going back, the ten-layer limit and status bar colour.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.WebTestSupport;
import meta.uemapp.gfy.activity.WebActivity;

public class MLayviewTest extends AppTestBase {

    private WebActivity activity;
    /**
     * The bottom layer: the rest of the stack is reached from it through getNextLay and
     * getCurrentLay.
     */
    private MLayview first;

    @Before
    public void openPage() throws Exception {
        // The remote config is awaited before opening, since the non-reuse and full-screen lists
        // it supplies decide the cases below.
        WebTestSupport.awaitRemoteConfig();
        activity = WebTestSupport.openWeb("https://portal.example/News/List.aspx", null, false);
        first = WebTestSupport.layOf(activity);
        // The pushed entry is the page the lower-layer path check compares a new link against.
        shadowOf(first.get_webView()).pushEntryToHistory("https://portal.example/News/List.aspx"); // the page has loaded
    }


    private static boolean click(MLayview lay, String url) {
        WebView web = lay.get_webView();
        // true means the layer handled the link itself; false means the web view loads it in
        // place.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private static String loaded(MLayview lay) {
        return shadowOf(lay.get_webView()).getLastLoadedUrl();
    }

    private static String js(MLayview lay) {
        return shadowOf(lay.get_webView()).getLastEvaluatedJavascript();
    }

    private static void idle() {
        // Half a second of looper time lets posted layer switches finish before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void newLayerOpensOnTopAndSamePathGoesBackToItsLayer() {
        // The gfsnewlay=true parameter opens a new layer, and the parameter is stripped from the
        // URL that layer loads.
        assertTrue(click(first, "https://portal.example/News/Detail.aspx?id=1&gfsnewlay=true"));
        MLayview second = first.getNextLay();
        assertEquals("https://portal.example/News/Detail.aspx?id=1", loaded(second));
        assertSame(second, first.getCurrentLay());
        idle();
        assertEquals(View.VISIBLE, second.get_lay().getVisibility());
        assertEquals(View.GONE, first.get_lay().getVisibility());

        // a link to the page the lower layer shows reloads that layer with the new query
        assertTrue(click(second, "https://portal.example/News/List.aspx?tab=2"));
        // The lower layer is not reloaded with loadUrl. Its address is swapped with
        // history.replaceState, then the page reloads.
        assertEquals("window.history.replaceState(null, null, \"https://portal.example/News/List.aspx?tab=2\");window.location.reload();", js(first));
        assertSame(first, first.getCurrentLay());
        idle();
        assertEquals(View.VISIBLE, first.get_lay().getVisibility());
        assertEquals(View.GONE, second.get_lay().getVisibility());
        // The layer that was left is blanked with about:blank.
        assertEquals("about:blank", loaded(second));

        // a page of the non-reuse list is not sent back to the layer showing it: it loads where it is
        first.showNewLay("https://portal.example/News/Detail.aspx?id=2");
        shadowOf(first.get_webView()).pushEntryToHistory("https://portal.example/MyCenter2/Coupon");
        // The path the first layer now shows is on the non-reuse list, so the link returns false
        // and the second layer stays current.
        assertFalse(click(second, "https://portal.example/MyCenter2/Coupon?x=1"));
        assertSame(second, first.getCurrentLay());
    }

    @Test
    public void goBackFromAnUpperLayerReturnsToTheLayerBelow() {
        first.showNewLay("https://portal.example/News/Detail.aspx?id=1");
        idle();
        MLayview second = first.getNextLay();
        // The goback scheme link is handled, and the layer below is refreshed through
        // window.activeReload().
        assertTrue(click(second, "gfsp://goback/-1"));
        assertTrue(js(first).contains("window.activeReload()"));
        assertSame(first, first.getCurrentLay());
        idle();
        assertEquals(View.GONE, second.get_lay().getVisibility());
        // Going back drops a layer, but it does not finish the activity while a layer lies below.
        assertFalse(activity.isFinishing());

        // the home page from an upper layer: back to the first layer, upper layers blanked
        first.showNewLay("https://portal.example/News/Detail.aspx?id=2");
        idle();
        // The home page from an upper layer returns to the first layer.
        assertTrue(click(second, "https://portal.example/default.aspx"));
        idle();
        assertEquals(View.VISIBLE, first.get_lay().getVisibility());
        assertEquals("about:blank", loaded(second));
    }

    @Test
    public void atMostTenLayersAndTheSecondIsRecycled() {
        MLayview top = first;
        // Nine new layers on top of the first make ten, with indexes 0 to 9.
        for (int i = 1; i < 10; i++) {
            top.showNewLay("https://portal.example/Page" + i + ".aspx");
            top = top.getNextLay();
        }
        assertEquals(10, first.getLayCount());
        MLayview second = first.getNextLay();
        // An eleventh request recycles the second layer. It is unlinked and appended on top with
        // index 9, so the count stays at 10.
        top.showNewLay("https://portal.example/Page10.aspx");
        assertSame(second, top.getNextLay());
        assertNull(second.getNextLay());
        assertEquals(10, first.getLayCount());
        assertEquals(9, second.getLayIndex());
        idle();
        // The recycled layer loads its page only after the looper runs.
        assertEquals("https://portal.example/Page10.aspx", loaded(second));
        assertSame(second, first.getCurrentLay());
    }

    @Test
    public void fullScreenPagesGetATransparentStatusBar() {
        // Plain pages keep a white status bar. The screen=full parameter turns it transparent, and
        // the next plain page turns it back.
        assertFalse(click(first, "https://portal.example/News/Detail.aspx?id=1"));
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertFalse(click(first, "https://portal.example/News/Video.aspx?screen=full"));
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertFalse(click(first, "https://portal.example/News/Detail.aspx?id=2"));
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        // configured full-screen page (fullScreenList of the ext config)
        assertFalse(click(first, "https://portal.example/Activity/Game.html"));
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
    }
}
