package meta.uemapp.gfy;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppCacheWebFiles;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MLayview;

/** Shared steps of the web-view tests: a web page opened as WebActivity.start does. */
public final class WebTestSupport {

    private WebTestSupport() {
    }

    /** Waits until the remote app config (legal domains, non-reuse and full-screen pages) is in. */
    public static void awaitRemoteConfig() throws Exception {
        AppTestBase.waitFor(() -> AppConfig.get_legalDomain() != null
                && AppConfig.get_legalDomain().contains("app.legal-domain-a.example")
                && AppConfig.isFullScreen("https://portal.example/Activity/Game.html"));
    }

    /** WebActivity started with the intent WebActivity.start builds. */
    public static WebActivity openWeb(String url, String data, boolean keyBoardEnabled) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url).putExtra("data", data).putExtra("keyBoardEnabled", keyBoardEnabled);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    public static MLayview layOf(WebActivity activity) throws Exception {
        java.lang.reflect.Field f = WebActivity.class.getDeclaredField("mMLayview");
        f.setAccessible(true);
        return (MLayview) f.get(activity);
    }

    /**
     * Drops the once-per-login flag of the page hook, stops the web-file cache timer MainActivity starts and waits for
     * a check under way (a later download, after the test base has dropped the app's folders, would write into the
     * working directory). The test base
     * drops the web layer's other static state.
     */
    public static void dropWebState() throws Exception {
        AppGlobal.setIsSetLocalStorage(false);
        java.lang.reflect.Field f = AppCacheWebFiles.class.getDeclaredField("_timer");
        f.setAccessible(true);
        java.util.Timer timer = (java.util.Timer) f.get(null);
        if (timer != null) timer.cancel();
        f.set(null, null);
        java.lang.reflect.Field running = AppCacheWebFiles.class.getDeclaredField("_isRuning");
        running.setAccessible(true);
        for (int i = 0; i < 100 && running.getBoolean(null); i++) Thread.sleep(100); // a check already under way
    }
}
