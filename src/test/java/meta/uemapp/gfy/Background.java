package meta.uemapp.gfy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import meta.uemapp.gfy.network.DataSource;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Lets the app's HTTP calls of a test finish inside that test: a reply that lands after the test would be handed
 * to the next test's main looper, before its application exists.
 */
public final class Background {

    private Background() {
    }

    public static void finish() throws Exception {
        Dispatcher dispatcher = dispatcher();
        for (int i = 0, quiet = 0; i < 50 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = dispatcher == null || dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    private static Dispatcher dispatcher() throws Exception {
        Field instance = DataSource.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        DataSource source = (DataSource) instance.get(null);
        if (source == null) return null;
        Object handler = Proxy.getInvocationHandler(source.mApiService);
        for (Field f : handler.getClass().getDeclaredFields()) {
            if (f.getType() == Retrofit.class) {
                f.setAccessible(true);
                return ((OkHttpClient) ((Retrofit) f.get(handler)).callFactory()).dispatcher();
            }
        }
        return null;
    }
}
