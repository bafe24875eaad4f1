package meta.uemapp.gfy.mcode.mlayactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

import meta.mhelper.PermissionHelper;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.appcode.AudioRecorder;

/**
 * The web layer as the program builds it (WebActivity with its MLayview), and the window.frm object it
 * registered on the page's web view. Robolectric's WebView runs no JavaScript, so the tests call the
 * bridge as the page would and read the JavaScript the program evaluated back.
 */
abstract class BridgeTestBase extends SessionTestBase {

    static final String PAGE = "https://portal.example/workpage/index.html";

    WebActivity activity;
    MWebView webView;
    MWebViewHybridInterface frm;

    @Before
    public void deviceStorage() {
        // as on a device, the public folders (Pictures, Download) lie in the external storage that
        // FileProvider's external-path covers
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    void consent() {
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
    }

    void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", PAGE);
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.mlayview_webview);
        frm = (MWebViewHybridInterface) shadowOf(webView).getJavascriptInterface("frm");
    }

    /** Signs in through the login screen with a seeded account (password login). */
    void login() throws InterruptedException {
        consent();
        Intent home = passwordLogin(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000001", "Abc@12345");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String lastJs() {
        idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The argument the program hands to window.frm.name.callback(...) in the last evaluated script. */
    String callbackArg(String name) {
        String js = lastJs();
        String head = String.format("if(window.frm && window.frm.%s && window.frm.%s.callback) window.frm.%s.callback(", name, name, name);
        assertTrue("no callback " + name + " in: " + js, js != null && js.startsWith(head) && js.endsWith(");"));
        return js.substring(head.length(), js.length() - 2);
    }

    void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    @After
    public void dropBridgeState() throws Exception {
        // static state of the web layer and helpers that would not outlive the process
        ((Map<?, ?>) getStatic(PermissionHelper.class, "_permissions")).clear();
        ((Map<?, ?>) getStatic(FileProvider.class, "sCache")).clear();
        AppGlobal.onDestroy();
        AudioRecorder.audioRecordStop();
    }

    static Object getStatic(Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }
}
