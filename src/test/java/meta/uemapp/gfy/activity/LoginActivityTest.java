/*
 * Drives LoginActivity through SMS-code, password, WeChat and auto login against the stub server's
 * seeded accounts. Each success is judged by the activity the screen starts next. Each refusal is
 * judged by a toast and by nothing being started. Helpers open the screen with an empty intent and
 * read the feature row below the form. Other tests cover the first-login redirect, the consent
 * checkbox, and the links to register, forgotten password, agreement and privacy pages. The
 * department picker shown to 13800000004 is driven by wheel swipe and confirm.
 */
package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.wxapi.WXEntryActivity;
import stubserver.StubServer;

public class LoginActivityTest extends LoginTestBase {

    /**
     * An empty intent carries no "auto" extra, so the screen waits for input.
     */
    private LoginActivity open() {
        return open(LoginActivity.class, new Intent());
    }

    /**
     * Ticks the consent box only after the code arrives and returns without waiting; the caller
     * waits for the started activity.
     */
    private LoginActivity smsLogin(String phone) throws InterruptedException {
        LoginActivity login = open();
        requestCode(login, phone);
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
        click(login, R.id.privacy_chk_rl);
        click(login, R.id.login_btn);
        return login;
    }

    /**
     * Only direct TextView children of feature_ll count, kept in layout order; other children are
     * skipped.
     */
    private static List<String> featureItems(LoginActivity login) {
        LinearLayout row = login.findViewById(R.id.feature_ll);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) items.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return items;
    }

    /**
     * Returns null when no item matches, so a following performClick fails the test.
     */
    private static TextView featureItem(LoginActivity login, String text) {
        LinearLayout row = login.findViewById(R.id.feature_ll);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && text.equals(((TextView) row.getChildAt(i)).getText().toString())) {
                return (TextView) row.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void smsCodeLoginReachesMain() throws Exception {
        LoginActivity login = smsLogin("13800000001");
        assertStarted(MainActivity.class, waitForStarted(login));
    }

    @Test
    public void passwordLoginReachesMain() throws Exception {
        LoginActivity login = pwdLogin("13800000001", "Abc@12345");
        assertStarted(MainActivity.class, waitForStarted(login));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // Same account as the password test above with one changed password, so only the password
        // differs.
        LoginActivity login = pwdLogin("13800000001", "Abc@00000");
        assertTrue(toasted("账号或密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        LoginActivity login = open();
        type(login, R.id.phone, "13800000001");
        click(login, R.id.code_text);
        assertTrue(toasted("短信已发送"));
        String code = StubServer.lastSmsCode("13800000001");
        // lastSmsCode is the code the stub server sent; typing "000000" or, if that was it,
        // "000001" guarantees a wrong one.
        type(login, R.id.code_et, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.privacy_chk_rl);
        click(login, R.id.login_btn);
        assertTrue(toasted("验证码错误或已失效"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Each tap stops at the first failing check: phone empty, then code empty, then a 5-digit
     * code, then, on the password tab, an empty password.
     */
    @Test
    public void emptyOrShortFieldsAreRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = open();
        click(login, R.id.privacy_chk_rl);
        click(login, R.id.login_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone, "13800000001");
        click(login, R.id.login_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.code_et, "12345");
        click(login, R.id.login_btn);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.pwd_tab);
        click(login, R.id.login_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void untickedPrivacyBlocksLoginAndWeChat() throws Exception {
        LoginActivity login = open();
        click(login, R.id.pwd_tab);
        type(login, R.id.phone, "13800000001");
        type(login, R.id.pwd_et, "Abc@12345");
        click(login, R.id.login_btn);
        assertEquals("请同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast so the next assertion can only pass if the WeChat button toasts
        // too.
        ShadowToast.reset();
        click(login, R.id.wx_login);
        assertEquals("请同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // Gives a delayed start half a second and a looper pass before asserting that nothing
        // started.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void firstLoginGoesToChangePassword() throws Exception {
        // Init@2024 is this account's initial password; the reply sends it to ChangePwdActivity
        // instead of MainActivity.
        LoginActivity login = pwdLogin("13800000003", "Init@2024");
        Intent next = waitForStarted(login);
        assertStarted(ChangePwdActivity.class, next);
        assertEquals("13800000003", next.getStringExtra("phone"));
        assertTrue(next.getBooleanExtra("isFirstLogin", false));
    }

    @Test
    public void disabledAndSpecialAccountsAreRefused() throws Exception {
        LoginActivity login = pwdLogin("13800000007", "Abc@12345");
        assertTrue(toasted("您的账号已经被禁用，请联系管理员解除限制"));
        // The password field still holds Abc@12345 from pwdLogin, so only the unknown number
        // changes.
        type(login, R.id.phone, "15000000000");
        click(login, R.id.login_btn);
        assertTrue(toasted("您的账号不存在！"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void oneTapEntryStaysHiddenWhenUnavailable() throws Exception {
        LoginActivity login = open();
        // The feature row is read on the password tab, where forget_pwd is shown and one_key_login
        // is not.
        click(login, R.id.pwd_tab);
        List<String> items = featureItems(login);
        assertFalse(items.contains(login.getString(R.string.one_key_login)));
        assertTrue(items.contains(login.getString(R.string.forget_pwd)));
    }

    /**
     * The login screen is opened first so the intent started after the WeChat reply is read from
     * it; errCode 0 marks success.
     */
    private LoginActivity weChatLogin(String code) {
        LoginActivity login = open();
        WXEntryActivity entry = open(WXEntryActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        return login;
    }

    @Test
    public void weChatLoginOfBoundAccountReachesMain() throws Exception {
        LoginActivity login = weChatLogin("wx-code-0001");
        assertStarted(MainActivity.class, waitForStarted(login));
    }

    @Test
    public void weChatLoginOfUnboundAccountOpensBinding() throws Exception {
        LoginActivity login = weChatLogin("wx-code-0009");
        Intent next = waitForStarted(login);
        assertStarted(BindAccountActivity.class, next);
        assertEquals("wx-union-0009", next.getStringExtra("unionId"));
        assertEquals("wx-open-0009", next.getStringExtra("openId"));
    }

    @Test
    public void autoLoginScreenLogsInAgainWithStoredSession() throws Exception {
        LoginActivity first = smsLogin("13800000001");
        assertStarted(MainActivity.class, waitForStarted(first));
        // The "auto" extra makes the screen log in from the session stored by the first login,
        // with no typing.
        LoginActivity again = open(LoginActivity.class, new Intent().putExtra("auto", true));
        assertStarted(MainActivity.class, waitForStarted(again));
    }

    @Test
    public void registerLinkOpensRegisterPage() throws Exception {
        LoginActivity login = open();
        featureItem(login, login.getString(R.string.register)).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertStarted(WebActivity.class, next);
        // The register item opens the address in the registerUrl resource, not a native screen.
        assertEquals(login.getString(R.string.registerUrl), next.getStringExtra("url"));
    }

    @Test
    public void forgotPasswordOpensChangePassword() throws Exception {
        LoginActivity login = open();
        click(login, R.id.pwd_tab);
        // The test switches to the password tab first, the tab where forget_pwd is known to be
        // shown.
        featureItem(login, login.getString(R.string.forget_pwd)).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertStarted(ChangePwdActivity.class, next);
        // Opened without isFirstLogin, so the change screen asks for phone and SMS code.
        assertFalse(next.getBooleanExtra("isFirstLogin", false));
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() throws Exception {
        LoginActivity login = open();
        TextView privacy = login.findViewById(R.id.privacy_tv);
        Spanned text = (Spanned) privacy.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two spans, in text order: agreement first, privacy second.
        assertEquals(2, spans.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        spans[0].onClick(privacy);
        // getNextStartedActivity removes the intent it returns, so the next read sees only the
        // privacy page.
        assertEquals("https://portal.example/MyCenter2/UserAgreement", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
        spans[1].onClick(privacy);
        assertEquals("https://portal.example/MyCenter2/UserPrivacy", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void departmentPickerSavesChoiceThenReachesMain() throws Exception {
        LoginActivity login = pwdLogin("13800000004", "Abc@12345");
        assertTrue(waitFor(() -> picker() != null));
        Dialog picker = picker();
        WheelView second = picker.findViewById(R.id.options2);
        assertEquals(2, second.getItemsCount());
        // swipe the second wheel up to its last item
        long t = SystemClock.uptimeMillis();
        // Down at y=600, then up to y=0 within 100 ms, is a fast upward fling; with two items the
        // wheel stops on the last one.
        second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 0, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 0, 0));
        picker.findViewById(R.id.confirm_btn).performClick();

        assertStarted(MainActivity.class, waitForStarted(login));
        assertFalse(picker.isShowing());
        // The saved department is the unchanged first wheel plus the second wheel's last entry,
        // 营业部/营业二部.
        assertEquals("营业部/营业二部", UserRepository.getInstance().getUserModel().getUserInfo().getDepartment());
    }

    @Test
    public void departmentPickerConfirmedAsShownSavesTheFirstEntry() throws Exception {
        LoginActivity login = pwdLogin("13800000004", "Abc@12345");
        assertTrue(waitFor(() -> picker() != null));
        // Confirming the picker as shown stores the first entry of both wheels.
        picker().findViewById(R.id.confirm_btn).performClick();

        assertStarted(MainActivity.class, waitForStarted(login));
        assertEquals("营业部/营业一部", UserRepository.getInstance().getUserModel().getUserInfo().getDepartment());
    }
}
