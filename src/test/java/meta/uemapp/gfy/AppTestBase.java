package meta.uemapp.gfy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.time.Duration;
import java.util.function.Supplier;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MLayview;
import meta.uemapp.gfy.network.ACache;
import meta.uemapp.gfy.network.DataSource;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.util.RouteUtil;
import meta.uemapp.gfy.wxapi.WxApi;
import stubserver.StubServer;

/**
 * Base of the job tests: the replacement backend runs (fresh data each test), and the app's process-wide
 * singletons, which outlive Robolectric's per-test Application, are dropped after each test as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @After
    public void dropProcessState() throws Exception {
        Background.finish();
        WebTestSupport.dropWebState();
        setStatic(AppGlobal.class, "_appInstance", null);
        setStatic(AppGlobal.class, "_appCurrentActivity", null);
        AppGlobal.sTargetUrl = null;
        setStatic(AppGlobal.class, "_activityResultArgs", new HashMap<>());
        for (String f : new String[]{"_appPathCacheWebFiles", "_appPathWork", "_appPathPublicImageFiles", "_appPathPublicWork", "_appPathTempFiles"}) {
            setStatic(AppGlobal.class, f, null);
        }
        setStatic(MLayview.class, "_currentLay", null);
        RouteUtil.init(null);
        setStatic(UserRepository.class, "sInstance", null);
        setStatic(DataSource.class, "sInstance", null);
        setStatic(ACache.class, "sInstance", null);
        setStatic(WxApi.class, "_wxapi", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper (and lets background HTTP finish) until the condition holds, at most ~10 s. */
    protected static boolean waitFor(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.get()) return true;
            Thread.sleep(100);
        }
        return condition.get();
    }

    /** Waits for the activity to start another one and returns its intent, or null. */
    protected static Intent waitForStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
