/*
 * Checks that a signed-in user who opens the service tab sees the company agreement dialog once,
 * that closing it dismisses it, and that running the tab's data loading again does not bring it
 * back.
 */
package meta.uemapp.gfy.dialog;

import static meta.uemapp.gfy.SignedIn.serviceTab;
import static meta.uemapp.gfy.SignedIn.showing;
import static meta.uemapp.gfy.SignedIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.fragment.ServiceFragment;

public class AgreementDialogTest extends SessionTestBase {

    @Test
    public void companyAgreementIsShownUntilConfirmed() throws Exception {
        ServiceFragment f = serviceTab(SignedIn.main());
        assertTrue(waitFor(() -> showing(AgreementDialog.class).size() == 1));
        AgreementDialog dialog = showing(AgreementDialog.class).get(0);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("欢迎使用职工之家。使用本服务即表示您同意本单位的服务协议。"));
        dialog.findViewById(R.id.close_btn).performClick();
        SignedIn.settle();
        assertEquals(0, showing(AgreementDialog.class).size());

        // Reruns the tab's data loading; settle() gives any dialog it would open time to appear
        // before the count is read.
        f.initData();
        SignedIn.settle();
        assertEquals(0, showing(AgreementDialog.class).size());
    }
}
