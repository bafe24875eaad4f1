/*
 * Covers both modes of the password-change screen. With isFirstLogin and a phone extra, the phone
 * and code rows are hidden. Otherwise an SMS code is required. Success toasts and finishes the
 * screen, and the new password is then proved by a real password login that reaches MainActivity.
 * Mismatched passwords or a wrong code leave the screen open.
 */
package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;

public class ChangePwdActivityTest extends LoginTestBase {

    /**
     * Fills the new password and its repeat, then submits; nothing waits here for the reply.
     */
    private static void newPwd(ChangePwdActivity a, String pwd, String again) {
        type(a, R.id.pwd_et, pwd);
        type(a, R.id.pwd_again_et, again);
        click(a, R.id.change_pwd_btn);
    }

    @Test
    public void firstLoginChangeSetsThePasswordToLogInWith() throws Exception {
        // 13800000003 is the account whose first password login LoginActivityTest sends to this
        // screen.
        Intent intent = new Intent().putExtra("phone", "13800000003").putExtra("isFirstLogin", true);
        ChangePwdActivity change = open(ChangePwdActivity.class, intent);
        assertEquals(View.GONE, change.findViewById(R.id.phone_ll).getVisibility());
        assertEquals(View.GONE, change.findViewById(R.id.code_ll).getVisibility());
        newPwd(change, "New@20240", "New@20240");
        assertTrue(toasted("密码修改成功，请使用新密码重新登录"));
        assertTrue(change.isFinishing());

        assertStarted(MainActivity.class, waitForStarted(pwdLogin("13800000003", "New@20240")));
    }

    @Test
    public void forgottenPasswordIsChangedWithSmsCode() throws Exception {
        ChangePwdActivity change = open(ChangePwdActivity.class, new Intent());
        requestCode(change, "13800000001");
        // This screen's send toast is "发送成功", unlike the login screen's "短信已发送".
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        newPwd(change, "Xyz@67890", "Xyz@67890");
        assertTrue(toasted("密码修改成功，请使用新密码重新登录"));
        assertTrue(change.isFinishing());

        assertStarted(MainActivity.class, waitForStarted(pwdLogin("13800000001", "Xyz@67890")));
    }

    @Test
    public void mismatchedPasswordsOrWrongCodeChangeNothing() throws Exception {
        ChangePwdActivity change = open(ChangePwdActivity.class, new Intent());
        requestCode(change, "13800000001");
        newPwd(change, "Xyz@67890", "Xyz@67891");
        // The mismatch is refused locally, before the code is checked.
        assertEquals("请输入相同的密码", ShadowToast.getTextOfLatestToast());
        String code = ((android.widget.EditText) change.findViewById(R.id.code_et)).getText().toString();
        // Picks a value sure to differ from the code in the field: "000000" unless that is the
        // code, else "000001".
        type(change, R.id.code_et, code.equals("000000") ? "000001" : "000000");
        newPwd(change, "Xyz@67890", "Xyz@67890");
        assertTrue(toasted("验证码错误"));
        assertFalse(change.isFinishing());
    }
}
