/*
 * Checks that AuthUtil reports failures through the listener given to sdkInit: with empty and zero
 * arguments, the environment check and the login-page request each end in onError, in call order.
 */
package meta.uemapp.auth;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.AppTestBase;

public class AuthUtilTest extends AppTestBase {

    @Test
    public void aFailedCheckOrTokenRequestReachesTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        // Each callback adds its own name, so the list shows both which callbacks ran and their
        // order.
        List<String> calls = new ArrayList<>();
        AuthUtil.sdkInit(context, "", 0, "", "", "", "", 0, new AuthListener() {
            @Override
            protected void onSuccess(String token) {
                calls.add("success");
            }

            @Override
            protected void onWxLogin() {
                calls.add("wx");
            }

            @Override
            protected void onAvailable() {
                calls.add("available");
            }

            @Override
            protected void onError() {
                calls.add("error");
            }
        });
        // the stand-in gateway has no carrier: both answer with a failure code
        AuthUtil.checkEnvAvailable();
        AuthUtil.startLoginPage(context);
        // Exactly two errors and no other callback; no waiting comes first, so both callbacks must
        // already have run by the time the calls return.
        assertEquals(List.of("error", "error"), calls);
    }
}
