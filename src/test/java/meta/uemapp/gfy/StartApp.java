/*
 * Starts the replacement backend once for the class, then resolves the app's launcher activity
 * from the package manager and builds it visible under Robolectric. The launcher's window tree and
 * any newly shown dialog are printed. Ten rounds of real sleep plus main-looper time let network
 * replies and timers run. Then a chain of started activities is followed, each one built, printed
 * and asked for the next one it started. sShown is shared between dumpDialog calls so one dialog
 * is printed only once.
 */
package meta.uemapp.gfy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The README's start command (`mvn test -Dtest=StartApp`): starts the replacement backend, then the app from its
 * launcher activity under Robolectric, lets its timers run and prints the screen each activity shows.
 * Surefire's default includes skip it, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startBackend() {
        StubServer.start();
    }

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line would then throw.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        System.out.println("launcher: " + launch.getComponent().flattenToShortString());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> c = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, launch).setup().visible().get();
        dump(a.getWindow().getDecorView(), "");
        dumpDialog();
        // Each round sleeps 0.5 s of wall time so background threads can post their results, then
        // advances the main looper by 1 s so delayed work runs: about 10 s of app time for 5 s of
        // waiting.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(500);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        // Only the first intent each activity queued is followed, and later activities get no
        // looper time before their next intent is read, so the chain ends at the first one that
        // started nothing during setup.
        while (next != null) {
            System.out.println("started: " + next.getComponent().flattenToShortString());
            Class<? extends Activity> nc = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity n = Robolectric.buildActivity(nc, next).setup().visible().get();
            dump(n.getWindow().getDecorView(), "");
            dumpDialog();
            next = org.robolectric.Shadows.shadowOf(n).getNextStartedActivity();
        }
    }

    private static Dialog sShown;

    static void dumpDialog() {
        // getLatestDialog gives only the most recent dialog, so one shown and replaced in between
        // is never printed.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d != sShown && d.isShowing()) {
            sShown = d;
            System.out.println("dialog: " + d.getClass().getSimpleName());
            dump(d.getWindow().getDecorView(), "  ");
        }
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? " #" + safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /**
     * getResourceEntryName throws for ids with no resource entry, such as runtime-generated ones;
     * those print as hex, e.g. id 255 prints "ff".
     */
    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return Integer.toHexString(v.getId());
        }
    }
}
