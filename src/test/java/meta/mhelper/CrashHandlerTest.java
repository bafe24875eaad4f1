/*
 * Tests the app's uncaught-exception handler by letting a real thread die while a SecurityManager
 * records and refuses every System.exit request. The first test uses the handler the Application
 * installed, moves the clock 10 s forward and expects one exit with status 0 plus a restart of
 * SplashActivity in a cleared new task. The second re-initialises the handler over a collecting
 * default handler, crashes without moving the clock, and expects the crash passed on with no exit
 * and no restart. allowExit removes the manager even when a test fails partway.
 */
package meta.mhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.activity.SplashActivity;

public class CrashHandlerTest extends AppTestBase {

    /** Stands between the handler and the JVM: the process exit it asks for is noted, not done. */
    private static class NoExit extends SecurityManager {
        /**
         * Statuses in the order the handler asked for them.
         */
        final List<Integer> exits = new ArrayList<>();

        /**
         * The empty override allows every other permission check, so only exits are intercepted.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            exits.add(status);
            // Throwing is what refuses the exit; the status is recorded first so the test can
            // still see it.
            throw new SecurityException("exit " + status);
        }
    }

    @After
    public void allowExit() {
        System.setSecurityManager(null);
    }

    @Test
    public void crashRestartsTheAppFromItsLauncherScreen() throws Exception {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler()); // set up by the Application
        // Unlike the second test, the clock is moved ten seconds past start, so this crash takes
        // the restart path.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertEquals(List.of(0), crash().exits);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Both flags must be set; any other flags on the intent are ignored.
        assertTrue((restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK))
                == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void aCrashAtStartIsLeftToTheSystemHandlerSoTheAppDoesNotLoop() throws Exception {
        List<Throwable> handed = new ArrayList<>();
        // This lambda is the default handler when init runs below, and the test checks that the
        // crash reaches it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(List.of(), crash().exits);
        assertEquals("boom", handed.get(0).getMessage());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @SuppressWarnings("removal")
    private static NoExit crash() throws InterruptedException {
        NoExit noExit = new NoExit();
        // The manager is in place only for the crash itself, so other code in the test can still
        // exit normally.
        System.setSecurityManager(noExit);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // The uncaught-exception handler runs on the dying thread, so join returns only once the
        // handler has finished.
        crashing.join();
        System.setSecurityManager(null);
        return noExit;
    }
}
