/*
 * Covers the welfare pop-ups shown on the main screen after sign-in. The first test receives a
 * coupon, is held back by SignDialog until a stroke is drawn, then gets the medal dialog and signs
 * again. It ends by restarting MainActivity to see that neither pop-up returns. The second test
 * edits the served company and welfare data so no signature is asked and the coupon is shown as a
 * picture, which receives it when tapped.
 */
package meta.uemapp.gfy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import meta.uemapp.gfy.Background;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.MainActivityTest;
import meta.uemapp.gfy.R;
import stubserver.StubServer;
import meta.uemapp.gfy.SessionTestBase;

/** Welfare received from the pop-ups of the main screen: coupon or medal, signature when the company asks one. */
public class CouponNormalDialogTest extends SessionTestBase {

    @After
    public void finishBackgroundWork() throws Exception {
        Background.finish();
    }

    /**
     * The unchecked cast cannot fail, because type.isInstance is checked before it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T showing(Class<T> type) {
        T latest = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) latest = (T) d;
        }
        return latest;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Feeds one down-move-up stroke from (10,10) through (40,30) to (60,50), 10 ms apart, through
     * dispatchTouchEvent. The pad's own touch handling sees a drawn line, which the confirm button
     * then accepts.
     */
    private static void sign(SignDialog dialog) {
        View pad = dialog.findViewById(R.id.sign_view);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 50, 0));
    }

    @Test
    public void couponAndMedalAreReceivedWithASignature() throws Exception {
        MainActivityTest.open(MainActivityTest.PHONE, MainActivityTest.PWD, 4);
        assertTrue(waitFor(() -> showing(CouponNormalDialog.class) != null));
        CouponNormalDialog coupon = showing(CouponNormalDialog.class);
        assertEquals("张三，节日快乐！", text(coupon, R.id.pop_title));
        assertEquals("示例市总工会", text(coupon, R.id.company_name));
        assertEquals("¥100", text(coupon, R.id.amount));
        coupon.findViewById(R.id.get_btn).performClick();
        assertFalse(coupon.isShowing());

        // the company wants a signature: nothing is sent without one
        assertTrue(waitFor(() -> showing(SignDialog.class) != null));
        SignDialog signDialog = showing(SignDialog.class);
        // Confirming with an empty pad keeps the dialog open and shows a toast that asks for a
        // signature first.
        signDialog.findViewById(R.id.confirm_btn).performClick();
        assertTrue(signDialog.isShowing());
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        sign(signDialog);
        signDialog.findViewById(R.id.confirm_btn).performClick();
        assertFalse(signDialog.isShowing());

        // the coupon is received, the medal comes next
        assertTrue(waitFor(() -> showing(WelfareMedalDialog.class) != null));
        // By the time the medal dialog shows, the latest toast is the success message for the
        // coupon.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        WelfareMedalDialog medal = showing(WelfareMedalDialog.class);
        assertEquals("20.0元商城券", text(medal, R.id.amount));
        assertEquals("张三", text(medal, R.id.user_name));
        medal.findViewById(R.id.medal_btn).performClick();
        assertTrue(waitFor(() -> showing(SignDialog.class) != null));
        SignDialog second = showing(SignDialog.class);
        sign(second);
        second.findViewById(R.id.confirm_btn).performClick();
        assertTrue(waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));

        // both received: the next start has nothing left to offer
        Background.finish();
        // Resetting the shadow's dialog list means showing() after the restart only finds dialogs
        // opened by the new MainActivity.
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> MainActivityTest.shown(again, "HomeVSFragment")));
        Background.finish();
        assertNull(showing(CouponNormalDialog.class));
        assertNull(showing(WelfareMedalDialog.class));
    }

    @Test
    public void withoutSignatureTheCouponIsReceivedAtOnce() throws Exception {
        // company C001 takes no signature any more; the festival coupon comes as a picture
        JsonObject data = StubServer.data();
        // Company 0 of the served list is C001; with _signature false, receiving skips the
        // signature step.
        data.getAsJsonArray("companies").get(0).getAsJsonObject().addProperty("_signature", false);
        // The first welfare entry of the first user gets a picture url. The coupon dialog then has
        // no get_btn, as the null lookup below shows.
        data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("_welfare").get(0).getAsJsonObject()
                .addProperty("PictureUrl", "upload/welfare/spring.png");
        MainActivityTest.open(MainActivityTest.PHONE, MainActivityTest.PWD, 4);
        assertTrue(waitFor(() -> showing(CouponNormalDialog.class) != null));
        CouponNormalDialog coupon = showing(CouponNormalDialog.class);
        assertNull(coupon.findViewById(R.id.get_btn));
        // A tap on the picture receives the coupon directly, closing the dialog without any
        // signature step.
        coupon.findViewById(R.id.picture).performClick();
        assertFalse(coupon.isShowing());
        assertTrue(waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        // No SignDialog is showing after the coupon was received.
        assertNull(showing(SignDialog.class));
    }
}
