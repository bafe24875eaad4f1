/*
 * Helpers that MWebViewClient uses while routing a URL. checkNewLayPath refreshes a layer that
 * already shows the same path, and checkScreenFull records whether the URL should display full
 * screen.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import android.webkit.WebHistoryItem;

import meta.mhelper.StringHelper;
import meta.uemapp.gfy.appcode.AppConfig;

public class MWebViewUtils {
    /**
     * Returns true when url has the same path, ignoring case, as the layer's current page; that
     * layer is then refreshed in place. An identical URL simply reloads. A URL with a different
     * query is first written into history with replaceState and then reloaded.
     */
    public static boolean checkNewLayPath(MLayview mlayview, String url) {
        boolean ret = false;

        if (mlayview == null) return false;
        //排除不允许有多路径的页面
        if (AppConfig.isNonReuse(url)) return false;

        //与该层当前页面路径相同时，在该层中刷新显示
        String path = StringHelper.urlGetPath(url);
        WebHistoryItem item = mlayview.get_webView().copyBackForwardList().getCurrentItem();
        String url0 = item != null ? item.getUrl() : "";
        if (path.toLowerCase().equals(StringHelper.urlGetPath(url0).toLowerCase())) {
            String url1 = StringHelper.urlRemoveName(url, "gfsnewlay");
            if (url1.toLowerCase().equals(url0.toLowerCase()))
                mlayview.show(null, "window.location.reload();");
            else {
                int tag = 1;
                String search = url1.substring(StringHelper.indexOfReset(url1, "?", tag++, 1));
                // Double quotes become %22 so the URL cannot close the JavaScript string literal.
                url1 = (search.indexOf("\"") >= 0 ? url1.replace("\"", "%22") : url1);
                String js = "window.history.replaceState(null, null, \"" + url1 + "\");window.location.reload();";
                mlayview.show(null, js);
            }
            ret = true;
        }
        return ret;
    }

    public static void checkScreenFull(MLayview mlayview, String url) {
        if (mlayview == null || url == null) return;
        // Pages configured as full screen always get true; otherwise screen=full in the URL
        // decides, for example {"fullScreen":false}.
        mlayview.addStatusData(url, "{\"fullScreen\":" + (AppConfig.isFullScreen(url) ? true : url.contains("screen=full")) + "}");
    }
}
