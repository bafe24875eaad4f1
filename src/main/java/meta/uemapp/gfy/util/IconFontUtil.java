package meta.uemapp.gfy.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import meta.uemapp.gfy.appcode.AppGlobal;

/**
 * 字体图标。字体放在 assets/fonts 下，每个字体带一份同名的 css（iconfont 导出的格式，
 * 如 .aui-icon-cart:before { content: "\e6a1"; }），图标名到字符的对应关系从 css 读取。
 */
public class IconFontUtil {

    private static final String AUI = "fonts/aui-iconfont";
    private static final String META = "fonts/meta-iconfont";
    private static final String WOFF = "fonts/woff-iconfont";

    private static final Pattern ICON_PATTERN =
            Pattern.compile("\\.([\\w-]+):+before\\s*\\{[^}]*content\\s*:\\s*[\"']\\\\([0-9a-fA-F]+)[\"']");

    private static final Map<String, Typeface> sTypefaces = new HashMap<>();
    private static Map<String, String> sIcons;

    /**
     * 图标名对应的字符，找不到返回空串
     */
    public static String get(String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            return "";
        }
        String icon = getIcons().get(iconName);
        return icon == null ? "" : icon;
    }

    public static Typeface getTTF(Context context) {
        return getTypeface(context, AUI);
    }

    public static Typeface getMetaTTF(Context context) {
        return getTypeface(context, META);
    }

    public static Typeface getWoffTTF(Context context) {
        return getTypeface(context, WOFF);
    }

    private static synchronized Typeface getTypeface(Context context, String font) {
        Typeface typeface = sTypefaces.get(font);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), font + ".ttf");
            } catch (RuntimeException e) {
                e.printStackTrace();
                typeface = Typeface.DEFAULT;
            }
            sTypefaces.put(font, typeface);
        }
        return typeface;
    }

    private static synchronized Map<String, String> getIcons() {
        if (sIcons == null) {
            sIcons = new HashMap<>();
            AssetManager assets = AppGlobal.get_appInstance().getAssets();
            for (String font : new String[]{AUI, META, WOFF}) {
                Matcher matcher = ICON_PATTERN.matcher(readAsset(assets, font + ".css"));
                while (matcher.find()) {
                    int codePoint = Integer.parseInt(matcher.group(2), 16);
                    if (!sIcons.containsKey(matcher.group(1))) {
                        sIcons.put(matcher.group(1), new String(Character.toChars(codePoint)));
                    }
                }
            }
        }
        return sIcons;
    }

    private static String readAsset(AssetManager assets, String name) {
        try (InputStream in = assets.open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
