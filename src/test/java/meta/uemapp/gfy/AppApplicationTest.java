/*
 * Checks what the Application does as the process starts: it installs CrashHandler as the default
 * uncaught-exception handler, creates AppGlobal's cache, binds UserRepository to itself and
 * resolves AppConfig values from its resources. A SplashActivity built afterwards must already be
 * the current activity in ActivityManager.
 */
package meta.uemapp.gfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import meta.mhelper.CrashHandler;
import meta.uemapp.gfy.activity.SplashActivity;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.util.ActivityManager;
import meta.uemapp.lgh.AppApplication;

public class AppApplicationTest extends AppTestBase {

    @Test
    public void processStartSetsUpCrashHandlerStateAndConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(AppGlobal.mACache);
        assertSame(RuntimeEnvironment.getApplication(), UserRepository.getInstance().mContext);
        // the resource URLs keep their path, re-hosted on the home root
        assertEquals("https://portal.example/Home/Index", AppConfig.get_appHomeUrl());
        // The update config lives under the same host as the home page, at
        // AppConfig/app.update.json.
        assertEquals("https://portal.example/AppConfig/app.update.json", AppConfig.get_appUpdateConfigUrl());
        assertEquals("gfy", AppConfig.get_appCompanyCode());
        // Only the suffix is checked; the part before it may vary.
        assertTrue(AppConfig.getUserAgent().endsWith(" uem/app_gfy"));
        // activities are tracked from the first one on
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertSame(splash, ActivityManager.getInstance().getCurrent().get());
    }
}
