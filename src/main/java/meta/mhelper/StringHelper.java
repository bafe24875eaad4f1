/*
 * Static string helpers with no shared state: repeated prefix/suffix trimming, null-or-empty
 * defaults, and regex-based reading and editing of parameters in URLs and form bodies. The URL
 * methods match a parameter as ? or & followed by optional spaces, the name, optional spaces, =
 * and everything up to the next &. Values are neither encoded nor decoded, and any text after a
 * value, such as a fragment, stays part of it.
 */
package meta.mhelper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {
    /**
     * 删除开始的字符串
     * @param str 来源
     * @param crs 要删除的字符串
     * @return
     */
    public static String trimStart(String str, String crs) {
        if (crs == null || crs.isEmpty() || str == null) {
            return str;
        }
        int idx=0;
        int len=str.length();
        int len2=crs.length();
        // Strips only whole copies, repeatedly: trimStart("ababc", "ab") gives "c", and a partial
        // copy at the front is kept.
        while(len>=idx+len2) {
            if(crs.equals(str.substring(idx,idx+len2)))
                idx+=len2;
            else
                break;
        }
        if(idx==0)
            return str;
        return str.substring(idx);
    }

    /**
     * 删除结束的字符串
     * @param str 来源
     * @param crs 要删除的字符串
     * @return
     */
    public static String trimEnd(String str, String crs) {
        if (crs == null || crs.isEmpty() || str == null) {
            return str;
        }
        int len=str.length();
        int len2=crs.length();
        int idx=len-len2;
        // Walks back one copy at a time; for trimEnd("a.b..", ".") idx goes 4, 3, 2, stops at 'b',
        // and substring(0, 3) gives "a.b". If str is shorter than crs, the loop never runs and str
        // is returned.
        while(idx>=0){
            if(crs.equals(str.substring(idx,idx+len2)))
                idx-=len2;
            else
                break;
        }
        if(idx==len-len2)
            return str;
        return str.substring(0,idx+len2);
    }

    /**
     * Url中的参数列表
     *
     * @param url URL
     * @return 返回参数列表
     */
    public static HashMap<String, String> urlGetQuery(String url) {
        HashMap<String, String> lst = new HashMap<String, String>();
        if (url != null) {
            String p1 = "[\\?&]\\s*\\w+\\s*=[^&]*";
            Pattern ptn = Pattern.compile(p1);
            Matcher m = ptn.matcher(url);
            // For duplicate names the first occurrence wins: "x?a=1&b= 2&a=3" yields a=1 and b=2.
            // Names must be word characters, so "a-b=1" is skipped.
            while (m.find()) {
                String v = m.group();
                int idx = v.indexOf("=");
                String n = v.substring(1, idx).trim();
                String vv = v.substring(idx + 1).trim();
                if(!lst.containsKey(n))
                    lst.put(n, vv);
            }
        }
        return lst;
    }

    /**
     * Url中的用gName获的一个值
     *
     * @param url   URL
     * @param gName 标识的名称
     * @return 返回参数值
     */
    public static String urlGetValue(String url, String gName) {
        if (url != null && gName != null && !gName.trim().isEmpty()) {
            // gName is inserted as regular-expression syntax, not literal text. The leading [?&]
            // keeps "a" from matching "&ba=1". Returns null when the name is absent and "" for
            // "a=" with no value.
            String p1 = "[\\?&]\\s*" + gName.trim() + "\\s*=[^&]*";
            Pattern ptn = Pattern.compile(p1);
            Matcher m = ptn.matcher(url);
            if (m.find()) {
                String v = m.group();
                int idx = v.indexOf("=");
                return v.substring(idx + 1).trim();
            }
        }
        return null;
    }
    /**
     * 设置或新增一个url参数
     *
     * @param url
     * @param gName
     * @param value
     * @return
     */
    public static String urlSetValue(String url, String gName, String value) {
        if (url == null || gName == null || gName.trim().isEmpty())
            return url;
        if (value == null)
            value = "";
        gName = gName.trim();
        String p1 = "[\\?&]\\s*" + gName + "\\s*=[^&]*";
        Pattern ptn = Pattern.compile(p1);
        Matcher m = ptn.matcher(url);
        if (m.find()) {
            String v = m.group();
            // Keeps the matched ? or & and rewrites the name and value; String.replace substitutes
            // every occurrence of the matched text. For example, "/p?a=1&b=2" with b=9 gives
            // "/p?a=1&b=9".
            url = url.replace(v, String.format("%s%s=%s", v.substring(0, 1), gName, value));
        } else {
            // When appending, "/p" with a=1 gives "/p?a=1", and a URL that already has ? gets
            // "&a=1".
            int idx = url.indexOf('?');
            if (idx < 0)
                url += "?";
            else
                url += "&";
            url += String.format("%s=%s", gName, value);
        }
        return url;
    }

    /**
     * 删除Url中的name
     *
     * @param url URL
     * @return 将原来的返回
     */
    public static String urlRemoveName(String url, String gName) {
        if (url == null || url.isEmpty() || gName == null || gName.trim().isEmpty())
            return url;
        int idx = url.indexOf("?");
        if (idx < 0)
            return url;
        // Works on the query from ? onward, then drops its first character and puts back a single
        // ?. Removing a from "/p?a=1&b=2" leaves "&b=2", giving "/p?b=2"; removing the only
        // parameter leaves "", giving "/p".
        String urll = url.substring(idx);
        String p1 = "[\\?&]\\s*" + gName.trim() + "\\s*=[^&]*";
        Pattern ptn = Pattern.compile(p1);
        Matcher m = ptn.matcher(url);
        while (m.find()) {
            String v = m.group();
            urll = urll.replace(v, "");
        }
        return url.substring(0, idx) + (urll.length() == 0 ? "" : ("?" + urll.substring(1)));
    }



    /**
     * form中设置一个值
     *
     * @param form
     * @param gName
     * @param value
     * @return
     */
    public static String formSetValue(String form, String gName, String value) {
        if (form == null)
            form = "";
        if (gName == null || gName.trim().isEmpty())
            return form;
        if (value == null)
            value = "";
        gName = gName.trim();
        // Form bodies have no ?, so a parameter starts at the beginning or after &.
        String p1 = "(?:^|&)\\s*" + gName + "\\s*=[^&]*";
        Pattern ptn = Pattern.compile(p1);
        Matcher m = ptn.matcher(form);
        if (m.find()) {
            String v = m.group();
            // Splices by match position, so only the first occurrence changes: "a=1&b=2" with b=3
            // gives "a=1&b=3".
            form = form.substring(0, m.start()) + String.format("%s%s=%s", v.startsWith("&") ? "&" : "", gName, value) + form.substring(m.end());
        } else {
            // The new pair is appended after & unless the form is empty: "" with a=1 gives "a=1".
            form = String.format("%s%s%s=%s", form, TextUtils.isEmpty(form) ? "" : "&", gName, value);
        }
        return form;
    }


    /**
     * 返回路径
     *
     * @param url
     * @return Url='/p1/2?a=3&b=4' 返回/p1/2
     */
    public static String urlGetPath(String url) {
        if (url == null || url.isEmpty())
            return url;
        int idx = url.indexOf("?");
        if (idx < 0) {
            return url;
        }
        return url.substring(0, idx);
    }


    /**
     * 取前len
     *
     * @param request
     * @param len
     * @return
     */
    public static String getStart(String request, int len) {
        if (request == null || request.isEmpty())
            return request;
        if(len>=request.length())
            return request;
        // Reached only when len is below the length; a negative len makes substring throw.
        int idx = Math.min(len, request.length());
        return request.substring(0, idx);
    }

    /**
     * 判断是否有值
     * @param str
     * @return
     */
    public static boolean isNullOrEnpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 如果是空的重置
     * @param str
     * @param def
     * @return
     */
    public static String nullOrEnptyReset(String str, String def) {
        return nullOrEnptyReset(str, def, null);
    }
    /**
     * 如果是空的重置
     * @param str
     * @param def
     * @return
     */
    public static String nullOrEnptyReset(String str, String def, String format) {
        if (str == null || str.isEmpty())
            return def;
        // The format receives str as its only argument, so "%s元" with "5" gives "5元"; def is
        // returned unformatted.
        if(format!=null && !format.isEmpty())
            return String.format(format,str);
        return str;
    }

    /**
     * 取索引时重置
     * @param str
     * @return
     */
    public static int indexOfReset(String str,String indexOfStr,int indexAdd,int refreshAdd){
        if(str==null || indexOfStr==null)
            return -1;
        int idx=str.indexOf(indexOfStr);
        // Not found gives -1 plus refreshAdd, and found gives the index plus indexAdd: ("abc",
        // "b", 1, 0) gives 2, and ("abc", "z", 1, 0) gives -1. Null inputs give -1 whatever the
        // offsets.
        if(idx<0){
            return idx+refreshAdd;
        }else{
            return idx+indexAdd;
        }
    }
}
