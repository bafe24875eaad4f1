/*
 * Signs in by password as an account tied to two companies, picks one row in the company dialog
 * and confirms, then checks that MainActivity starts and the stored user info carries the chosen
 * company's id.
 */
package meta.uemapp.gfy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.LoginActivity;
import meta.uemapp.gfy.activity.LoginTestBase;
import meta.uemapp.gfy.network.UserRepository;

public class NormalCompanyDialogTest extends LoginTestBase {

    @Test
    public void accountWithSeveralCompaniesPicksOneAndReachesMain() throws Exception {
        LoginActivity login = pwdLogin("13800000006", "Abc@12345");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalCompanyDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv);
        // Waiting for both rows makes sure they are laid out before clickRow looks for one by its
        // text.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        assertTrue(clickRow(list, "示例科技工会"));
        dialog.findViewById(R.id.confirm_btn).performClick();

        assertStarted(MainActivity.class, waitForStarted(login));
        // Reading the company id back from UserRepository checks that the choice was saved, not
        // only that the dialog closed.
        assertEquals("C003", UserRepository.getInstance().getUserModel().getUserInfo().getCompanyId());
    }
}
