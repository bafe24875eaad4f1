/*
 * Plain data holder: a list of URL entries, each carrying a version, a regex and a mineType
 * string.
 */
package meta.uemapp.gfy.datamodel;

import java.util.List;

public class ConfigWebViewCacheFile {
    public List<ConfigWebViewCacheFile.urlItem> urls;

    public static class urlItem{
        public String version;
        public String regex;
        public String mineType;
    }
}
