package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void agreeingToPrivacyStoresConsentAndGoesOnToLogin() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.agree).performClick();
        assertEquals("true", AppGlobal.get_sharePrivateData("confirmPrivacyPolicy"));
        Intent next = waitForStarted(splash);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
