package meta.uemapp.gfy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MLayview;
import meta.uemapp.gfy.network.DataSource;

/** Shared steps of the web-view tests: a real password login, and a web page opened as WebActivity.start does. */
public final class WebTestSupport {

    private WebTestSupport() {
    }

    /** Consent given, then the password tab of the login screen as a user fills it; returns the next screen's intent. */
    public static Intent login(String account, String pwd) throws Exception {
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.pwd_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) login.findViewById(R.id.phone)).setText(account);
        ((TextView) login.findViewById(R.id.pwd_et)).setText(pwd);
        login.findViewById(R.id.privacy_chk_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_btn).performClick();
        Intent next = AppTestBase.waitForStarted(login);
        assertNotNull("login did not go on", next);
        return next;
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
     * Lets the app's pending API calls come back (and the calls their answers start) before the backend is reset for the
     * next test: a call answered after the reset gets 401, and the re-login it starts would close the next test's screens.
     */
    public static void settle() throws Exception {
        java.lang.reflect.Field f = DataSource.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        DataSource source = (DataSource) f.get(null);
        if (source == null) return;
        Object handler = java.lang.reflect.Proxy.getInvocationHandler(source.mApiService);
        java.lang.reflect.Field outer = handler.getClass().getDeclaredField("this$0");
        outer.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) outer.get(handler)).callFactory()).dispatcher();
        int[] quiet = {0};
        AppTestBase.waitFor(() -> {
            quiet[0] = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        });
    }

    /** Drops the static state the web view code keeps between pages (paths of the last process, current lay, storage flag). */
    public static void dropWebState() throws Exception {
        settle();
        for (String name : new String[]{"_appPathCacheWebFiles", "_appPathWork", "_appPathPublicImageFiles", "_appPathPublicWork", "_appPathTempFiles"}) {
            AppTestBase.setStatic(AppGlobal.class, name, null);
        }
        AppTestBase.setStatic(MLayview.class, "_currentLay", null);
        AppGlobal.setIsSetLocalStorage(false);
    }
}
