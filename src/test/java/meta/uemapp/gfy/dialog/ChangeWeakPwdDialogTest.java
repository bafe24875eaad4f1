/*
 * Logs in with a weak password, opens the home screen and waits for ChangeWeakPwdDialog. It then
 * covers the dialog's three ways out. The first is a generated 10-character password that works
 * for the next login. The second disables password login so only code login remains. The third is
 * a button that opens the change-password web page. The helper stores the MainActivity in mMain
 * for the last test's started-activity check.
 */
package meta.uemapp.gfy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.activity.LoginTestBase;
import meta.uemapp.gfy.activity.WebActivity;

public class ChangeWeakPwdDialogTest extends LoginTestBase {

    /**
     * Set by weakPwdPrompt and read only when checking which activity the change button started.
     */
    private MainActivity mMain;

    /** Logs in with the weak password and opens the home tab, which asks whether it must change. */
    private Dialog weakPwdPrompt() throws Exception {
        LoginActivity login = pwdLogin("13800000002", "123456");
        Intent home = waitForStarted(login);
        assertStarted(MainActivity.class, home);
        mMain = open(MainActivity.class, home);
        // other home pop-ups may come before or after it
        assertTrue(waitFor(() -> prompt() != null));
        return prompt();
    }

    /**
     * Returns the first ChangeWeakPwdDialog that is still on screen, or null. getShownDialogs also
     * lists dialogs already dismissed, which is why isShowing is checked.
     */
    private static Dialog prompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ChangeWeakPwdDialog && d.isShowing()) return d;
        }
        return null;
    }

    @Test
    public void generatedPasswordReplacesTheWeakOne() throws Exception {
        Dialog dialog = weakPwdPrompt();
        ((CheckBox) dialog.findViewById(R.id.generate_chk)).setChecked(true);
        // Ticking the box fills the new-password field. Its text is read now so the same password
        // can be used for the login after the change.
        String pwd = ((TextView) dialog.findViewById(R.id.new_pwd)).getText().toString();
        assertEquals(10, pwd.length());
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertTrue(toasted("修改密码成功"));
        assertTrue(waitFor(() -> !dialog.isShowing()));

        // A login with the generated password that reaches MainActivity shows the server now holds
        // that password.
        assertStarted(MainActivity.class, waitForStarted(pwdLogin("13800000002", pwd)));
    }

    @Test
    public void disablingThePasswordLeavesOnlyCodeLogin() throws Exception {
        Dialog dialog = weakPwdPrompt();
        // with a valid phone the disable choice is offered and already ticked
        assertTrue(((CheckBox) dialog.findViewById(R.id.disable_chk)).isChecked());
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertTrue(toasted("禁用成功"));
        assertTrue(waitFor(() -> !dialog.isShowing()));

        // The old password is tried again; the toast then says password login is disabled for this
        // account and code login must be used.
        pwdLogin("13800000002", "123456");
        assertTrue(toasted("该账号已禁用密码登录，请使用验证码登录"));
    }

    @Test
    public void changeButtonOpensTheChangePasswordPage() throws Exception {
        Dialog dialog = weakPwdPrompt();
        dialog.findViewById(R.id.change_pwd_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent page = shadowOf(mMain).getNextStartedActivity();
        // The home screen may have started other activities first, so started intents are drained
        // until the WebActivity one. If none matches, page ends up null and the next line throws.
        while (page != null && !WebActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(mMain).getNextStartedActivity();
        }
        assertEquals("https://app.service.example/MyCenter2/ChangePassWord", page.getStringExtra("url"));
    }
}
