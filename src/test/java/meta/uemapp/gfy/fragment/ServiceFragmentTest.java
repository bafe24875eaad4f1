/*
 * Robolectric tests of the service tab. SignedIn helpers sign in against the stub server, open the
 * tab and find tiles by their text. The tests then check the section grouping, the header and
 * banner variants, which page a tile or scanned code starts, and the welfare area. Tiles start
 * WebActivity, and started() returns that intent so its url extra can be compared. scan() replaces
 * the scanner by answering the capture screen's result request, and the step tests advance the
 * main looper past the tab's delayed step work before checking the cache and the stub server's
 * user record.
 */
package meta.uemapp.gfy.fragment;

import static meta.uemapp.gfy.SignedIn.serviceTab;
import static meta.uemapp.gfy.SignedIn.started;
import static meta.uemapp.gfy.SignedIn.texts;
import static meta.uemapp.gfy.SignedIn.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import meta.helper.StepService;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.dialog.PermissionSettingDialog;
import meta.uemapp.gfy.model.HomeTabModel;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.util.AppUtil;
import stubserver.StubServer;

public class ServiceFragmentTest extends SessionTestBase {

    @After
    public void dropServiceState() throws Exception {
        // AppGlobal.onDestroy is called after each test. The step tests reach both the step
        // service and AppGlobal.mACache through AppGlobal.
        AppGlobal.onDestroy();
    }

    @Test
    public void serviceTabGroupsModulesBySectionAndBadgesActivities() throws Exception {
        ServiceFragment f = serviceTab(SignedIn.main());
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        // Each child of the section list is one section: texts gives its title first, then its
        // module names.
        assertEquals(List.of("维权服务", "法律援助", "困难帮扶"), texts(rv.getChildAt(0)));
        // modules without a section go under 会员活动; module 1007 is held back for the welfare area
        List<String> vip = texts(rv.getChildAt(1));
        assertEquals("会员活动", vip.get(0));
        assertTrue(vip.containsAll(List.of("工会活动", "健步走", "职工书屋", "意见反馈")));
        assertFalse(vip.contains("福利审核"));
        // the two unread activity notices badge the activity module
        assertTrue(waitFor(() -> texts(tile(f, "工会活动")).contains("2")));
        // service hall: white header and the page02 banner
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.white_header).getVisibility());
        assertEquals(View.GONE, f.getView().findViewById(R.id.red_header).getVisibility());
        // banners counts the banner adapter's items and returns 0 when no adapter is set. The
        // service hall here has one.
        assertEquals(1, banners(f));
    }

    @Test
    public void headerFollowsTheTabModel() throws Exception {
        // home variant: app title and colour, union logo, message dot, page01 banners that open their page
        MainActivity main = SignedIn.main();
        // tab builds a HomeTabModel from JSON. HomePage true selects the home variant of the
        // header on a freshly signed-in activity.
        main.showFragmentOrWeb(tab("{\"ItemId\":\"service\",\"ItemUrl\":\"/Service/Index.aspx\",\"HomePage\":true}"));
        ServiceFragment home = SignedIn.serviceFragment(main);
        View v = home.getView();
        assertTrue(waitFor(() -> "职工之家".contentEquals(((TextView) v.findViewById(R.id.title)).getText())));
        // The cast fails unless the title bar background is a plain ColorDrawable.
        assertEquals(Color.parseColor("#F33333"), ((ColorDrawable) v.findViewById(R.id.title_root).getBackground()).getColor());
        assertTrue(waitFor(() -> v.findViewById(R.id.gk_logo).getVisibility() == View.VISIBLE
                && v.findViewById(R.id.msg_dot).getVisibility() == View.VISIBLE && banners(home) == 2));
        // banner_view's first child is the ViewPager2, and its first child is the pager's internal
        // RecyclerView. Child 0 is the first banner page.
        RecyclerView pages = (RecyclerView) ((ViewPager2) ((ViewGroup) v.findViewById(R.id.banner_view)).getChildAt(0)).getChildAt(0);
        pages.getChildAt(0).findViewById(R.id.image).performClick();
        // The banner's relative page is prefixed with AppUtil.getDomain().
        assertEquals(AppUtil.getDomain() + "/Activity/Spring.aspx", started(main, WebActivity.class).getStringExtra("url"));

        // shop variant: white header and the two fixed banners
        MainActivity shopMain = SignedIn.main();
        shopMain.showFragmentOrWeb(tab("{\"ItemId\":\"service\",\"ItemUrl\":\"/Service/Index.aspx\",\"ShopPage\":true}"));
        ServiceFragment shop = SignedIn.serviceFragment(shopMain);
        assertEquals(View.GONE, shop.getView().findViewById(R.id.red_header).getVisibility());
        assertEquals(2, banners(shop));
    }

    @Test
    public void moduleOpensItsPageWithTokenAndAbsoluteUrl() throws Exception {
        MainActivity main = SignedIn.main();
        ServiceFragment f = serviceTab(main);
        // The page token is the Auth_UemBoc cookie of the signed-in user model.
        String token = (String) UserRepository.getInstance().getUserModel().getCookie().get("Auth_UemBoc");

        tile(f, "法律援助").performClick();
        Intent law = started(main, WebActivity.class);
        // The token comes first in the query, then the URL-encoded module title. The keyboard flag
        // is read with default true, so it must be set false explicitly.
        assertEquals("https://app.service-portal.example/Service/Law.aspx?token=" + token + "&title=" + URLEncoder.encode("法律援助"),
                law.getStringExtra("url"));
        assertFalse(law.getBooleanExtra("keyBoardEnabled", true));

        tile(f, "困难帮扶").performClick();
        // This module passes the service index page, URL-encoded, as returnUrl.
        assertTrue(started(main, WebActivity.class).getStringExtra("url")
                .contains("returnUrl=" + URLEncoder.encode(AppUtil.getDomain() + "/Service/Index.aspx")));

        // 1352 opens with the keyboard enabled
        tile(f, "意见反馈").performClick();
        Intent feedback = started(main, WebActivity.class);
        assertTrue(feedback.getStringExtra("url").startsWith("https://app.service-portal.example/Service/Feedback.aspx?title="));
        // The default here is false, so only an explicit true passes.
        assertTrue(feedback.getBooleanExtra("keyBoardEnabled", false));
    }

    @Test
    public void miniProgramModulesNeedWeChat() throws Exception {
        MainActivity main = SignedIn.main();
        ServiceFragment f = serviceTab(main);
        for (String name : new String[]{"健步走", "职工书屋"}) {
            // Resetting the toast before each tap keeps the previous module's toast from
            // satisfying the wait. Without WeChat installed, both modules only show a toast.
            ShadowToast.reset();
            tile(f, name).performClick();
            assertTrue(name, waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        }
        // No web page is opened as a fallback for the mini-program modules.
        assertTrue(SignedIn.noneStarted(main, WebActivity.class));
    }

    @Test
    public void scannedCodeOpensItsPage() throws Exception {
        MainActivity main = SignedIn.main();
        ServiceFragment f = serviceTab(main);
        // an http code carries the scan data in its scaninfo parameter
        scan(main, f, "https://portal.example/app/scan?scaninfo=ACT-2024-SIGN");
        assertEquals(AppUtil.getDomain() + "/Activity/SignIn.aspx?actId=2024", started(main, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void signInCodeIsConfirmedOnceAndUnknownCodesAreRefused() throws Exception {
        MainActivity main = SignedIn.main();
        ServiceFragment f = serviceTab(main);
        // The same login code is scanned twice. The first scan confirms it and the second reports
        // it as expired, and an unrecognised code is refused; each step waits for its own toast.
        String[][] cases = {{"QRLOGIN-7F3A", "扫码登录成功"}, {"QRLOGIN-7F3A", "二维码已失效，请刷新后重试"}, {"NOT-A-CODE", "无效的二维码"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            scan(main, f, c[0]);
            assertTrue(c[1], waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast())));
        }
        assertTrue(SignedIn.noneStarted(main, WebActivity.class));
    }

    @Test
    public void welfareAreaListsAuditorEntryAndOpensBenefitPages() throws Exception {
        MainActivity main = SignedIn.main();
        ServiceFragment f = serviceTab(main);
        RecyclerView grid = f.getView().findViewById(R.id.welfare_rv);
        // The grid fills asynchronously. For this account the auditor entry comes first, followed
        // by the two benefit types.
        assertTrue(waitFor(() -> texts(grid).equals(List.of("福利", "结婚慰问", "生育慰问"))));
        assertEquals("福利专区", ((TextView) f.getView().findViewById(R.id.welfare_title)).getText().toString());

        tile(f, "福利").performClick();
        // The auditor entry passes its title, while benefit entries pass their WelfareTypeId. The
        // last also appends param with its own value.
        assertEquals("https://app.benefits.example/BenifitForm/Audit.aspx?title=福利", started(main, WebActivity.class).getStringExtra("url"));
        tile(f, "结婚慰问").performClick();
        assertEquals("https://app.benefits.example/BenifitForm/Marray.aspx?WelfareTypeId=11", started(main, WebActivity.class).getStringExtra("url"));
        tile(f, "生育慰问").performClick();
        assertEquals("https://app.benefits.example/BenifitForm/NewMarray.aspx?WelfareTypeId=12&param=a=1",
                started(main, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void welfareAreaHasNoAuditorEntryForOthers() throws Exception {
        // Uses the second seeded account, which has no auditor entry.
        ServiceFragment f = serviceTab(SignedIn.main("13800000002", "123456"));
        RecyclerView grid = f.getView().findViewById(R.id.welfare_rv);
        assertTrue(waitFor(() -> texts(grid).equals(List.of("结婚慰问", "生育慰问"))));
        // Settling and then checking again shows the auditor entry is not added after the first
        // fill.
        SignedIn.settle();
        assertEquals(List.of("结婚慰问", "生育慰问"), texts(grid));
    }

    @Test
    public void stepsAreUploadedAndTheUploadIsRemembered() throws Exception {
        // The permission is granted and a step-counter sensor added before sign-in, so the step
        // service can be built for the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        MainActivity main = SignedIn.main();
        StepService steps = AppGlobal.get_stepService(main, true);
        steps.setTodayStepCount(4321);
        // The record is taken after setting the count. It is the exact string the tab must store
        // under saveStepData once the upload succeeds.
        String record = steps.getStepRecord();
        serviceTab(main);
        // the step upload starts 6 s after the tab opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(waitFor(() -> record.equals(AppGlobal.mACache.getAsString("saveStepData"))));
        // the server keeps the day's total
        JsonObject user = StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject();
        // The server stores steps per day under a key formatted yyyy/MM/dd for today's date.
        assertEquals(4321, user.getAsJsonObject("_steps").get(new SimpleDateFormat("yyyy/MM/dd").format(new Date())).getAsLong());
    }

    @Test
    public void refusedStepPromptIsNotAskedAgainForADay() throws Exception {
        // No step permission is granted here, so the tab asks for it after its delay.
        serviceTab(SignedIn.main());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, stepPrompts().size());
        stepPrompts().get(0).getNegativeButton().performClick();
        // Refusing stores "0" under service_step. The cache lives in AppGlobal and is only dropped
        // after the test.
        assertEquals("0", AppGlobal.mACache.getAsString("service_step"));

        serviceTab(SignedIn.main());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // A new activity within the same test sees the stored refusal and does not ask again.
        assertEquals(0, stepPrompts().size());
    }

    // ---------------------------------------------------------------- helpers

    private static List<PermissionSettingDialog> stepPrompts() {
        // Only shown permission dialogs that request ACTIVITY_RECOGNITION are counted, so other
        // permission prompts do not affect the assertions.
        List<PermissionSettingDialog> list = new ArrayList<>();
        for (PermissionSettingDialog d : SignedIn.showing(PermissionSettingDialog.class)) {
            if (d.getPermissionsToRequest().contains(Manifest.permission.ACTIVITY_RECOGNITION)) list.add(d);
        }
        return list;
    }

    private static HomeTabModel tab(String json) {
        // Gson maps the JSON keys onto HomeTabModel's fields, and keys left out keep their
        // defaults.
        return new Gson().fromJson(json, HomeTabModel.class);
    }

    private static int banners(ServiceFragment f) {
        ViewPager2 pager = (ViewPager2) ((ViewGroup) f.getView().findViewById(R.id.banner_view)).getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
    }

    /** Taps scan and hands the scanner's result back as the scanner screen would. */
    private static void scan(MainActivity main, ServiceFragment f, String content) throws Exception {
        // Granting camera and storage first means the scan tap goes straight to the scanner
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        f.getView().findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda store the request it polls for, since a lambda
        // cannot assign a local variable.
        assertTrue(waitFor(() -> (req[0] = shadowOf(main).getNextStartedActivityForResult()) != null));
        assertEquals("com.google.zxing.activity.CaptureActivity", req[0].intent.getComponent().getClassName());
        // The result is delivered as the scanner would deliver it: RESULT_OK with the scanned text
        // in the qr_scan_result extra.
        shadowOf(main).receiveResult(req[0].intent, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", content));
    }
}
