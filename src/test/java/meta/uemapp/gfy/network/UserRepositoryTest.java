/*
 * Tests the session age limit, which is kept as a date in the user SharedPreferences. After a
 * password login the stored date is moved back and the session restarted. Once the date is older
 * than three weeks, the splash screen must open login, show the expired toast, and remove
 * userData, phone, date and the stored cookies.
 */
package meta.uemapp.gfy.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.activity.SplashActivity;
import meta.uemapp.gfy.appcode.AppGlobal;

import okhttp3.HttpUrl;

public class UserRepositoryTest extends SessionTestBase {

    @Test
    public void sessionOlderThanThreeWeeksIsClearedAndLoginShown() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
        passwordLogin(new Intent(ctx, LoginActivity.class), "13800000002", "123456");
        SharedPreferences user = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);

        // 20 days is inside the three-week limit of 21 days, so the session is still valid; 22
        // days below is past it.
        lastLoginDaysAgo(user, 20);
        assertFalse(UserRepository.getInstance().isExpire());

        lastLoginDaysAgo(user, 22);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        assertEquals(LoginActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        assertEquals("登录过期, 请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(user.contains("userData"));
        assertFalse(user.contains("phone"));
        assertFalse(user.contains("date"));
        // Cookies for the shop host must be gone too, so no later request carries the old session.
        assertTrue(UserRepository.getInstance().mCookieJar.loadForRequest(HttpUrl.parse("https://app.shop.example/")).isEmpty());
    }

    private static void lastLoginDaysAgo(SharedPreferences user, int days) throws Exception {
        // The 24L makes the product long: 22 days is 1,900,800,000 ms, close to the int limit of
        // 2,147,483,647, and 25 days would already overflow as int.
        user.edit().putLong("date", System.currentTimeMillis() - days * 24L * 3600 * 1000).commit();
        // The session is restarted after each edit so the next check reads the new date.
        restartSession();
    }
}
