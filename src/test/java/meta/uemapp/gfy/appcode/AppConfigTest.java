/*
 * Checks that starting the splash screen, with the privacy policy marked as confirmed, loads the
 * served configuration into AppConfig's static lists and switches. The @Before method empties the
 * two page lists, so a later match can only come from newly served data and not from an earlier
 * test in the same process.
 */
package meta.uemapp.gfy.appcode;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.activity.SplashActivity;

public class AppConfigTest extends AppTestBase {

    @Before
    public void dropServedLists() throws Exception {
        // Without this reset, lists left over from an earlier test could make isNonReuse and
        // isFullScreen pass no matter what was served.
        setStatic(AppConfig.class, "_nonReuseList", new ArrayList<String>());
        setStatic(AppConfig.class, "_fullScreenList", new ArrayList<String>());
    }

    @Test
    public void servedConfigLandsInAppConfig() throws Exception {
        AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // only the served files hold these: the 2 fixed legal domains, the check switched on, the two page lists
        assertTrue(waitFor(() -> AppConfig.get_legalDomain().contains("app.legal-domain-a.example")
                && AppConfig.isFullScreen("https://portal.example/Activity/Game.html")));
        // These are read only after the wait above, which ends once the legal domains and the
        // full-screen list both hold served entries.
        assertTrue(AppConfig.get_enableCheckLegalDomain());
        assertTrue(AppConfig.get_legalDomain().contains("privacy.example"));
        assertTrue(AppConfig.get_noCachePages().contains("/mycenter2/"));
        assertTrue(AppConfig.get_legalScheme().contains("weixin://"));
        assertTrue(AppConfig.isNonReuse("https://portal.example/MyCenter2/Coupon?id=1"));
        // the company-prefixed list (gfyfullScreenList) wins over the default one
        assertTrue(AppConfig.isFullScreen("https://portal.example/Activity/Video.html"));
    }
}
