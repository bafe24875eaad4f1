package meta.uemapp.gfy.util;

import android.net.Uri;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.regex.Pattern;

import meta.mhelper.StringHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;

public class AppUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUMBER_STR = Pattern.compile("^\\d*$");
    private static final Pattern ACCOUNT_STR = Pattern.compile("^[A-Za-z0-9_@.\\-]*$");
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9_@.\\-]{1,20}$");
    private static final Pattern IMG_URL = Pattern.compile(".*\\.(jpg|jpeg|png|gif|bmp|webp)$");

    private static final String PWD_UPPER = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String PWD_LOWER = "abcdefghijkmnpqrstuvwxyz";
    private static final String PWD_DIGIT = "23456789";
    private static final int PWD_LENGTH = 10;

    /**
     * 服务器根地址（协议+主机，末尾不带 /）。取首页地址的根，首页地址未初始化时取资源 appHomeUrl 的根。
     */
    public static String getDomain() {
        String root = AppConfig.get_appHomeUrlRoot();
        if (TextUtils.isEmpty(root)) {
            Uri uri = Uri.parse(AppGlobal.get_appInstance().getString(R.string.appHomeUrl));
            root = uri.getScheme() + "://" + uri.getEncodedAuthority();
        }
        return root;
    }

    /**
     * 相对地址（"Images/a.jpg"、"/Images/a.jpg"、"../Shop/a.aspx"）补成服务器上的完整地址，完整地址原样返回
     */
    public static String getRealUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        String path = url;
        if (path.startsWith("../")) {
            path = path.substring(2);
        }
        return getDomain() + "/" + StringHelper.trimStart(path, "/");
    }

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 账号：1-20 位字母、数字或 _ @ . -
     */
    public static boolean isAccount(String account) {
        return account != null && ACCOUNT.matcher(account).matches();
    }

    /**
     * 输入的片段只含账号允许的字符
     */
    public static boolean isAccountStr(String str) {
        return str != null && ACCOUNT_STR.matcher(str).matches();
    }

    /**
     * 输入的片段只含数字
     */
    public static boolean isNumberStr(String str) {
        return str != null && NUMBER_STR.matcher(str).matches();
    }

    public static boolean isImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && IMG_URL.matcher(path.toLowerCase()).matches();
    }

    /**
     * 新版本号是否比当前版本号高，按 . 分段逐段比较数字
     */
    public static boolean needUpdate(String newVersion, String curVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        if (TextUtils.isEmpty(curVersion)) {
            return true;
        }
        String[] newParts = newVersion.trim().split("\\.");
        String[] curParts = curVersion.trim().split("\\.");
        int length = Math.max(newParts.length, curParts.length);
        for (int i = 0; i < length; i++) {
            long n = i < newParts.length ? parseVersionPart(newParts[i]) : 0;
            long c = i < curParts.length ? parseVersionPart(curParts[i]) : 0;
            if (n != c) {
                return n > c;
            }
        }
        return false;
    }

    private static long parseVersionPart(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * 随机密码：10 位，至少包含大写字母、小写字母和数字各一个（去掉了易混淆的 I O l o 0 1）
     */
    public static String generatePwd() {
        SecureRandom random = new SecureRandom();
        String all = PWD_UPPER + PWD_LOWER + PWD_DIGIT;
        char[] chars = new char[PWD_LENGTH];
        chars[0] = PWD_UPPER.charAt(random.nextInt(PWD_UPPER.length()));
        chars[1] = PWD_LOWER.charAt(random.nextInt(PWD_LOWER.length()));
        chars[2] = PWD_DIGIT.charAt(random.nextInt(PWD_DIGIT.length()));
        for (int i = 3; i < PWD_LENGTH; i++) {
            chars[i] = all.charAt(random.nextInt(all.length()));
        }
        // 打乱顺序
        for (int i = PWD_LENGTH - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            char tmp = chars[i];
            chars[i] = chars[j];
            chars[j] = tmp;
        }
        return new String(chars);
    }
}
