/*
 * Checks the screen that links a WeChat identity (unionId and openId extras) to a phone account,
 * binding by SMS code or by password. A successful bind must start MainActivity. The link must
 * also hold for a later WeChat login. Account 13800000004 also has to pass a department picker
 * before the bind completes.
 */
package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.wxapi.WXEntryActivity;

public class BindAccountActivityTest extends LoginTestBase {

    /**
     * These ids are the ones wx-code-0009 resolves to in LoginActivityTest, so after a bind that
     * code counts as bound.
     */
    private BindAccountActivity openBind() {
        Intent intent = new Intent().putExtra("unionId", "wx-union-0009").putExtra("openId", "wx-open-0009");
        return open(BindAccountActivity.class, intent);
    }

    /**
     * Returns right after the tap; callers wait for the started activity or the picker.
     */
    private BindAccountActivity pwdBind(String phone, String pwd) {
        BindAccountActivity bind = openBind();
        click(bind, R.id.pwd_tab);
        type(bind, R.id.phone, phone);
        type(bind, R.id.pwd_et, pwd);
        click(bind, R.id.login_btn);
        return bind;
    }

    @Test
    public void bindingBySmsCodeLogsInAndBindsWeChat() throws Exception {
        BindAccountActivity bind = openBind();
        requestCode(bind, "13800000002");
        click(bind, R.id.login_btn);
        assertStarted(MainActivity.class, waitForStarted(bind));
        assertTrue(toasted("登录成功，微信已绑定"));
    }

    @Test
    public void bindingByPasswordLetsTheWeChatAccountLogInLater() throws Exception {
        BindAccountActivity bind = pwdBind("13800000002", "123456");
        assertStarted(MainActivity.class, waitForStarted(bind));

        // the same WeChat account now logs in without the bind screen
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The login screen is opened before the WeChat reply is delivered, because the started
        // intent is read from that screen.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-0009";
        open(WXEntryActivity.class, new Intent()).onResp(resp);
        assertStarted(MainActivity.class, waitForStarted(login));
    }

    @Test
    public void departmentPickerConfirmedAsShownLetsTheBindingFinish() throws Exception {
        BindAccountActivity bind = pwdBind("13800000004", "Abc@12345");
        // Confirming without touching the wheels keeps the first entry of each, giving 营业一部.
        assertTrue(waitFor(() -> picker() != null));
        picker().findViewById(R.id.confirm_btn).performClick();

        assertStarted(MainActivity.class, waitForStarted(bind));
        assertEquals("营业部/营业一部", UserRepository.getInstance().getUserModel().getUserInfo().getDepartment());
    }
}
