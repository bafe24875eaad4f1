package meta.uemapp.gfy.appcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import meta.mhelper.FileHelper;
import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.WebTestSupport;
import meta.uemapp.gfy.activity.WebActivity;
import stubserver.StubServer;

public class AppCacheWebFilesTest extends AppTestBase {

    /** A new process has no timer yet (MainActivity of an earlier test may have left one). */
    @Before
    @After
    public void stopTimer() throws Exception {
        WebTestSupport.dropWebState();
    }

    /** Where the cache keeps a web file: files/cachewebfiles/<host/path>, lower case. */
    private static File cached(String hostPath) {
        return new File(FileHelper.combinePath(AppGlobal.get_appPathCacheWebFiles(), hostPath).toLowerCase());
    }

    private static void markChanged(String path) {
        for (JsonElement e : StubServer.data().getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("path").getAsString().equals(path)) f.addProperty("modified", "2999-01-01 00:00:00");
        }
    }

    /** The next check of the 5-minute timer. */
    private void nextCheck(android.app.Activity activity) throws Exception {
        stopTimer();
        AppCacheWebFiles.start(activity);
    }

    @Test
    public void changedWebFilesAreDownloadedAndKeptByMd5() throws Exception {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).get(); // any screen: MainActivity starts it
        AppCacheWebFiles.start(activity);
        File css = cached("portal.example/css/app.css");
        File js = cached("portal.example/js/app.js");
        File png = cached("portal.example/upload/company/c001.png");
        assertTrue(waitFor(() -> !AppGlobal.get_sharePrivateData("cacheWebFiles_lastTime").isEmpty()));
        assertEquals("body{margin:0;font-family:sans-serif}h1{color:#F33333}", Files.readString(css.toPath()));
        assertEquals("window.appReady=true;", Files.readString(js.toPath()));
        assertTrue(png.length() > 0);
        assertFalse(cached("portal.example/home/index").exists());           // no cached extension
        assertFalse(cached("portal.example/upload/notice/101-form.docx").exists());

        // checked before (June 2024); since then the server changed css and png: the damaged css comes
        // again, the intact png (same MD5) is left as it is
        Files.write(css.toPath(), "broken".getBytes(StandardCharsets.UTF_8));
        byte[] pngBytes = Files.readAllBytes(png.toPath());
        png.setLastModified(1000);
        markChanged("/css/app.css");
        markChanged("/upload/company/c001.png");
        AppGlobal.set_sharePrivateData("cacheWebFiles_lastTime", "2024-06-01 00:00:00");
        nextCheck(activity);
        assertTrue(waitFor(() -> !"2024-06-01 00:00:00".equals(AppGlobal.get_sharePrivateData("cacheWebFiles_lastTime"))));
        assertEquals("body{margin:0;font-family:sans-serif}h1{color:#F33333}", Files.readString(css.toPath()));
        assertEquals(1000, png.lastModified());
        assertArrayEquals(pngBytes, Files.readAllBytes(png.toPath()));
    }
}
