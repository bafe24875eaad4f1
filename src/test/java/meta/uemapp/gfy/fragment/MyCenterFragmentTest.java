/*
 * Robolectric tests of the "mine" screen of the main activity. Each test signs in against the stub
 * server with MainActivityTest.open and opens the screen through center. It then reads the labels,
 * badges and visibility of the screen's views, or clicks them and checks the intents that get
 * started. The last test confirms account disabling and then tries the same credentials on a fresh
 * login screen. After each test Background.finish is called, as it also is inside center.
 */
package meta.uemapp.gfy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import meta.uemapp.gfy.Background;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.MainActivityTest;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.network.ApiPath;
import stubserver.StubServer;

public class MyCenterFragmentTest extends SessionTestBase {

    @After
    public void finishBackgroundWork() throws Exception {
        Background.finish();
    }

    /** The user's main screen with the "mine" tab (the last one) open, once its data is in. */
    private static View center(MainActivity main, int tab) throws Exception {
        // Selecting the tab is what brings MyCenterFragment up. The helper waits for it to be
        // shown before looking it up by tag, because findFragmentByTag would still return null
        // before that.
        MainActivityTest.tabs(main).getTabAt(tab).select();
        assertTrue(waitFor(() -> MainActivityTest.shown(main, "MyCenterFragment")));
        View view = main.getSupportFragmentManager().findFragmentByTag("MyCenterFragment").getView();
        // A non-empty user name is taken as the sign that the screen's data has arrived.
        assertTrue(waitFor(() -> text(view, R.id.user_name).length() > 0));
        // Background.finish runs before returning, so work the screen started in the background is
        // done before callers read fields other than the name.
        Background.finish();
        return view;
    }

    /**
     * Throws ClassCastException if the id is not a TextView. The caller gets the current text as a
     * String, which is empty while nothing is set.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserCountsAndCouponsAndOpensTheirPages() throws Exception {
        // Signs in the default seeded account, whose stub-server record supplies every value
        // asserted below.
        MainActivity main = MainActivityTest.open(MainActivityTest.PHONE, MainActivityTest.PWD, 4).get();
        View v = center(main, 3);
        assertEquals("张三", text(v, R.id.user_name));
        assertEquals("13800000001", text(v, R.id.phone));
        assertEquals("示例市总工会", text(v, R.id.company));
        assertEquals("工会办公室", text(v, R.id.department));
        // one coupon still valid, one medal received, points
        assertEquals("1", text(v, R.id.my_coupon_tv));
        assertEquals("1", text(v, R.id.my_medal_tv));
        assertEquals("128.5", text(v, R.id.my_point_tv));
        // orders: one to pay, none to deliver, two to receive; three unread messages
        assertEquals("1", text(v, R.id.wait_pay_dot));
        // With a zero count the dot is hidden instead of showing "0".
        assertFalse(v.findViewById(R.id.wait_deliver_dot).isShown());
        assertEquals("2", text(v, R.id.wait_receive_dot));
        assertEquals("3", text(v, R.id.notice_dot));
        assertTrue(v.findViewById(R.id.consult_root).isShown());
        assertEquals("3", text(v, R.id.consult_available));
        // The list holds exactly the one valid coupon, so the empty placeholder stays hidden.
        assertEquals(1, ((RecyclerView) v.findViewById(R.id.coupon_rv)).getAdapter().getItemCount());
        assertFalse(v.findViewById(R.id.empty_coupon).isShown());

        // Sign-in and opening the main screen already started activities. Clearing them makes the
        // next getNextStartedActivity return the intent of this click.
        shadowOf(main).clearNextStartedActivities();
        v.findViewById(R.id.my_coupon_root).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Coupon and order entries open WebActivity with the ApiPath constant as the url extra.
        assertEquals(ApiPath.CENTER_COUPON, web.getStringExtra("url"));
        v.findViewById(R.id.wait_pay_root).performClick();
        assertEquals(ApiPath.ORDER_WAIT_PAY, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void entriesTheCompanyOrUserLacksAreHidden() throws Exception {
        // 李四 (13800000002): no consulting, coupon, order or message; company C001 without points now
        StubServer.data().getAsJsonArray("companies").get(0).getAsJsonObject().addProperty("_points", false);
        MainActivity main = MainActivityTest.open("13800000002", "123456", 4).get();
        View v = center(main, 3);
        // Both the point row and its label are hidden, not just the number.
        assertFalse(v.findViewById(R.id.my_point_root).isShown());
        assertFalse(v.findViewById(R.id.my_point).isShown());
        assertFalse(v.findViewById(R.id.consult_root).isShown());
        assertFalse(v.findViewById(R.id.coupon_rv).isShown());
        // With no coupons, the list hides and the empty placeholder shows in its place.
        assertTrue(v.findViewById(R.id.empty_coupon).isShown());
        assertFalse(v.findViewById(R.id.wait_pay_dot).isShown());
        assertFalse(v.findViewById(R.id.notice_dot).isShown());
    }

    @Test
    public void disablingTheAccountLogsOutForGood() throws Exception {
        MainActivity main = MainActivityTest.open(MainActivityTest.PHONE, MainActivityTest.PWD, 4).get();
        View v = center(main, 3);
        v.findViewById(R.id.user_disabled).performClick();
        // The newest dialog is the confirmation raised by the disable entry.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("注销后账号将无法登录，确定要注销吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work posted by the button click proceed before the
        // toast is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast())));
        // Other activities may have been started first. The loop skips them until it finds
        // LoginActivity, and ends with null if there is none, which the assertNotNull then
        // reports.
        Intent login = shadowOf(main).getNextStartedActivity();
        while (login != null && !LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(login);
        assertTrue(main.isFinishing());

        // the account no longer signs in
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Switches to password login and ticks the privacy box, then waits until the password
        // fields are shown before filling them.
        again.findViewById(R.id.pwd_tab).performClick();
        again.findViewById(R.id.privacy_chk_rl).performClick();
        waitFor(() -> again.findViewById(R.id.pwd_ll).isShown());
        ((EditText) again.findViewById(R.id.phone)).setText(MainActivityTest.PHONE);
        ((EditText) again.findViewById(R.id.pwd_et)).setText(MainActivityTest.PWD);
        again.findViewById(R.id.login_btn).performClick();
        // The server refuses the disabled account with its message, and the login screen stays
        // open.
        assertTrue(waitFor(() -> "您的账号已经被禁用，请联系管理员解除限制".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
    }
}
