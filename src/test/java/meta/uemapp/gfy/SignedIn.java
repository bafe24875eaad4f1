package meta.uemapp.gfy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.fragment.ServiceFragment;
import meta.uemapp.gfy.fragment.UnionDynamicsFragment;

/**
 * Test support for SessionTestBase tests: a real sign-in through LoginActivity (password tab) and the
 * MainActivity it starts, plus small view look-ups used by the service and notice tests.
 */
public final class SignedIn {

    /** Seeded user: welfare auditor, unread pop-up messages, a medal to receive, agreement not confirmed. */
    public static final String USER = "13800000001";
    public static final String PWD = "Abc@12345";

    private SignedIn() {
    }

    /** The intent LoginActivity starts MainActivity with, after a password login (consent already given). */
    public static Intent login(String account, String pwd) throws InterruptedException {
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
        Intent main = SessionTestBase.passwordLogin(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), account, pwd);
        if (main == null || !MainActivity.class.getName().equals(main.getComponent().getClassName())) {
            throw new AssertionError("login did not reach MainActivity: " + main);
        }
        return main;
    }

    /** A signed-in MainActivity with its menu tabs built. */
    public static MainActivity main(String account, String pwd) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login(account, pwd)).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab);
        AppTestBase.waitFor(() -> tabs.getTabCount() > 0);
        return main;
    }

    public static MainActivity main() throws InterruptedException {
        return main(USER, PWD);
    }

    /** Selects the menu tab with this text, as a user taps it. */
    public static void selectTab(MainActivity main, String text) {
        TabLayout tabs = main.findViewById(R.id.tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (!texts(tabs.getTabAt(i).getCustomView()).contains(text)) continue;
            tabs.getTabAt(i).select();
            return;
        }
        throw new AssertionError("no tab " + text);
    }

    /** The service tab ("服务"), once its module list has loaded. */
    public static ServiceFragment serviceTab(MainActivity main) throws InterruptedException {
        selectTab(main, "服务");
        return serviceFragment(main);
    }

    /** The ServiceFragment MainActivity holds, once its module list has loaded. */
    public static ServiceFragment serviceFragment(MainActivity main) throws InterruptedException {
        ServiceFragment[] f = new ServiceFragment[1];
        AppTestBase.waitFor(() -> {
            f[0] = (ServiceFragment) main.getSupportFragmentManager().findFragmentByTag(ServiceFragment.class.getSimpleName());
            if (f[0] == null || f[0].getView() == null) return false;
            RecyclerView rv = f[0].getView().findViewById(R.id.rv);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        return f[0];
    }

    /** The dynamics tab ("动态"), once its three sections have loaded. */
    public static UnionDynamicsFragment dynamicsTab(MainActivity main) throws InterruptedException {
        selectTab(main, "动态");
        UnionDynamicsFragment[] f = new UnionDynamicsFragment[1];
        AppTestBase.waitFor(() -> {
            f[0] = (UnionDynamicsFragment) main.getSupportFragmentManager().findFragmentByTag(UnionDynamicsFragment.class.getSimpleName());
            return f[0] != null && f[0].getView() != null && texts(f[0].getView()).containsAll(List.of("更多 >"))
                    && countRows(f[0].getView(), R.id.worker_rv) > 1;
        });
        return f[0];
    }

    static int countRows(View root, int rvId) {
        RecyclerView rv = root.findViewById(rvId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The view in this tree showing exactly this text. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = text(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The service tab's tile (module or welfare entry) showing this name. */
    public static View tile(ServiceFragment f, String name) {
        return (View) text(f.getView(), name).getParent();
    }

    /** All texts shown (visible) in this tree, in layout order. */
    public static List<String> texts(View root) {
        List<String> list = new ArrayList<>();
        collect(root, list);
        return list;
    }

    private static void collect(View v, List<String> list) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) list.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), list);
        }
    }

    /** Dialogs of this class now showing, oldest first. */
    public static <T extends Dialog> List<T> showing(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) list.add(type.cast(d));
        }
        return list;
    }

    /** Waits for the activity to start one of this class (others it starts are skipped) and returns its intent. */
    public static Intent started(Activity from, Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        AppTestBase.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** After pending work has run: whether the activity started none of this class. */
    public static boolean noneStarted(Activity from, Class<? extends Activity> type) throws InterruptedException {
        settle();
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (type.getName().equals(i.getComponent().getClassName())) return false;
        }
        return true;
    }

    /** Lets pending replies and posted work run for about two seconds. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
    }
}
