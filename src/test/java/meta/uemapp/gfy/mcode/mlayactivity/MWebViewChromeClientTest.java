/*
 * Tests the web chrome client that the web screen installs on its WebView, driving its callbacks
 * directly. Each test opens a page, reads back the installed client, and checks what the user
 * sees: the progress bar, the native dialogs for JavaScript alerts and confirms, the
 * location-services prompt, the full-screen custom view, and the camera or microphone request.
 * Dialogs are posted to the main looper, so the helpers idle the looper before reading or clicking
 * a dialog. The static permission map is reset around every test so that no answer carries over.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import meta.mhelper.PermissionHelper;
import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.WebTestSupport;
import meta.uemapp.gfy.activity.WebActivity;

public class MWebViewChromeClientTest extends AppTestBase {

    private WebActivity activity;
    private MLayview lay;
    private WebView web;
    private WebChromeClient chrome;
    /**
     * Filled by the receiver built in jsResult(); it holds one entry per completed JsResult, in
     * completion order.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void openPage() throws Exception {
        // Replaces the static permission map with an empty one, so that no answer recorded by an
        // earlier test changes which prompts appear here.
        setStatic(PermissionHelper.class, "_permissions", new HashMap<>());
        activity = WebTestSupport.openWeb("https://portal.example/News/List.aspx", null, false);
        lay = WebTestSupport.layOf(activity);
        web = lay.get_webView();
        // The client is read back from the WebView's shadow, so the tests drive the instance the
        // activity actually installed rather than a new one.
        chrome = shadowOf(web).getWebChromeClient();
    }

    @After
    public void dropState() throws Exception {
        // Clears the map again so that this class leaves no permission state for the tests that
        // run after it.
        setStatic(PermissionHelper.class, "_permissions", new HashMap<>());
    }

    /**
     * Builds a JsResult whose completion adds "confirm" or "cancel" to results. A cancelled result
     * adds nothing, which is why the final list in the alert test holds only the two
     * confirmations.
     */
    private JsResult jsResult() {
        return new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                results.add(result.getResult() ? "confirm" : "cancel");
            }
        });
    }

    /**
     * Idles the main looper first, because the client posts its dialog; without this,
     * getLatestDialog could still return the previous dialog or null.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles again after the click so that the button's listener, and anything it posts, has run
     * before the test asserts.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void progressShowsBetweenTwentyAndHundred() {
        // A value of 10 already shows the bar, 60 is copied into it, and 100 hides the bar and
        // resets its progress to 0 for the next load.
        chrome.onProgressChanged(web, 10);
        assertEquals(View.VISIBLE, lay.get_progressBar().getVisibility());
        chrome.onProgressChanged(web, 60);
        assertEquals(60, lay.get_progressBar().getProgress());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, lay.get_progressBar().getVisibility());
        assertEquals(0, lay.get_progressBar().getProgress());
    }

    @Test
    public void alertAndConfirmAreNativeDialogs() {
        // Returning true tells the WebView that the app shows the dialog itself. The positive
        // button then confirms the result.
        assertTrue(chrome.onJsAlert(web, "https://portal.example/", "已保存", jsResult()));
        AlertDialog alert = dialog();
        assertEquals("已保存", message(alert));
        press(alert, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("confirm"), results);

        JsResult no = jsResult();
        assertTrue(chrome.onJsConfirm(web, "https://portal.example/", "确定删除？", no));
        AlertDialog confirm = dialog();
        assertEquals("确定删除？", message(confirm));
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        // The negative button cancels the JsResult, which the shadow records; results is left
        // unchanged.
        assertTrue(shadowOf(no).wasCancelled());
        assertTrue(chrome.onJsConfirm(web, "https://portal.example/", "确定删除？", jsResult()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("confirm", "confirm"), results);
    }

    @Test
    public void geolocationNeedsThePermissionsAndGpsOn() {
        List<String> answers = new ArrayList<>();
        // Records each answer as "origin allow", so the expected list also fixes the order of the
        // two prompts.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow);
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Both location permissions are granted up front, so only the GPS provider state decides
        // the outcome below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, the client shows a dialog instead of allowing. The positive button opens
        // the system location settings, and the callback is answered with false.
        chrome.onGeolocationPermissionsShowPrompt("https://portal.example", callback);
        AlertDialog gps = dialog();
        assertEquals("需要开启位置服务,去开启?", message(gps));
        press(gps, DialogInterface.BUTTON_POSITIVE);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on, no dialog appears and the origin is allowed at once, giving the second
        // entry, "true".
        chrome.onGeolocationPermissionsShowPrompt("https://portal.example", callback);
        assertEquals(List.of("https://portal.example false", "https://portal.example true"), answers);
    }

    @Test
    public void fullScreenVideoHidesTheBarsAndTurnsWhenAsked() {
        View video = new View(activity);
        boolean[] hidden = {false};
        ((MWebViewChromeClient) chrome).set_customViewIsLandscape(true);
        // Showing the view sets FLAG_FULLSCREEN, requests landscape, and attaches the video to a
        // FrameLayout. The lambda records when the client invokes the hide callback.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(video.getParent() instanceof FrameLayout);

        // Hiding undoes each step: it clears the flag, sets the orientation back to unspecified,
        // detaches the video and calls the callback given to onShowCustomView.
        chrome.onHideCustomView();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertTrue(video.getParent() == null);
        assertTrue(hidden[0]);
    }

    @Test
    public void cameraOrMicrophoneRequestIsAskedFirst() {
        List<String> answers = new ArrayList<>();
        String[] resources = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        // Only the origin, the resources and the two answers are implemented, which is enough for
        // the client to build its prompt and reply.
        PermissionRequest request = new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://portal.example"); }
            public String[] getResources() { return resources; }
            public void grant(String[] granted) { answers.add("grant " + granted[0]); }
            public void deny() { answers.add("deny"); }
        };
        // Each request opens a dialog that names the origin. Negative answers deny(), and positive
        // answers grant() with the requested resources. Either way, the activity stays open.
        chrome.onPermissionRequest(request);
        AlertDialog ask = dialog();
        assertEquals("https://portal.example 请求使用相机或麦克风，是否允许？", message(ask));
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        chrome.onPermissionRequest(request);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("deny", "grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE), answers);
        assertFalse(activity.isFinishing());
    }
}
