/*
 * CustomActivity opens the URL typed into its field in WebActivity. An empty field only toasts
 * "链接为空" and starts nothing.
 */
package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.R;

public class CustomActivityTest extends AppTestBase {

    @Test
    public void typedLinkOpensInTheWebScreen() {
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class).setup().get();
        custom.findViewById(R.id.btn).performClick();
        assertEquals("链接为空", ShadowToast.getTextOfLatestToast());
        // After the refused tap no activity is queued, so the later read sees only the web screen.
        assertNull(shadowOf(custom).getNextStartedActivity());

        ((EditText) custom.findViewById(R.id.content)).setText("https://portal.example/Activity/Test.html?x=1");
        custom.findViewById(R.id.btn).performClick();
        Intent web = shadowOf(custom).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The typed text, query string included, is passed on unchanged as the "url" extra.
        assertEquals("https://portal.example/Activity/Test.html?x=1", web.getStringExtra("url"));
    }
}
