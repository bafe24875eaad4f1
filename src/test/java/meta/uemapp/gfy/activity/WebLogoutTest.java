/*
 * Signs in with a password, opens the settings page in a WebActivity, and then makes the page's
 * logout bridge call from a separate thread, as a script would. It checks that the activity then
 * starts the login screen, finishes itself and leaves no user model in UserRepository.
 */
package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;
import meta.uemapp.gfy.network.UserRepository;

public class WebLogoutTest extends LoginTestBase {

    /**
     * Searches the view tree depth-first from v and returns the first WebView in child order, or
     * null when the tree holds none. The search is needed because the WebView sits somewhere under
     * the decor view and is not looked up by id.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void pageLogoutClearsSessionAndOpensLogin() throws Exception {
        assertStarted(MainActivity.class, waitForStarted(pwdLogin("13800000001", "Abc@12345")));
        WebActivity web = open(WebActivity.class, new Intent().putExtra("url", "https://portal.example/MyCenter2/Setting"));
        WebView page = findWebView(web.getWindow().getDecorView());
        // Robolectric's WebView shadow keeps the objects registered with addJavascriptInterface,
        // so the bridge named "frm" can be fetched and called directly.
        MWebViewHybridInterface frm = (MWebViewHybridInterface) shadowOf(page).getJavascriptInterface("frm");

        // the page calls window.frm.appLogout() on the bridge thread
        Thread bridge = new Thread(frm::appLogout);
        // join makes the test wait until appLogout has returned, so the checks below only run
        // after the off-main-thread call has done its part.
        bridge.start();
        bridge.join();

        Intent next = waitForStarted(web);
        assertStarted(LoginActivity.class, next);
        assertTrue(web.isFinishing());
        assertNull(UserRepository.getInstance().getUserModel());
    }
}
