/*
 * Stores strings on disk, one file per key under the app cache directory, through one shared
 * instance. Both put methods go through write, which prepends the deadline; getAsString parses it
 * back and deletes expired or malformed files. Public reads and changes synchronize on that
 * instance.
 */
package meta.uemapp.gfy.network;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 简单的键值缓存：每个键一个文件，放在应用缓存目录的 ACache 文件夹下。
 * 文件第一行是过期时间（毫秒，-1 表示不过期），其后是值。过期的值读取时删除并返回 null。
 */
public class ACache {

    private static final String DIR_NAME = "ACache";
    private static ACache sInstance;

    private final File mCacheDir;

    /**
     * Creates the instance on the first call from that context's cache dir; later calls return it
     * and ignore their context.
     */
    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            sInstance = new ACache(new File(context.getCacheDir(), DIR_NAME));
        }
        return sInstance;
    }

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    /**
     * 保存，不过期
     */
    public void put(String key, String value) {
        write(key, value, -1);
    }

    /**
     * 保存，saveTime 秒后过期
     */
    public void put(String key, String value, int saveTime) {
        // The 1000L makes the product a long, so large saveTime values do not overflow int; saving
        // for 60 seconds at time T writes deadline T + 60000.
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    /**
     * 读取，不存在或已过期返回 null
     */
    public synchronized String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        String content;
        try (FileInputStream in = new FileInputStream(file)) {
            // Sizes the buffer from the file length and loops, since one read may return fewer
            // bytes than asked.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            content = new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Only the first newline splits the deadline from the value, so a value may itself hold
        // newlines.
        int index = content.indexOf('\n');
        if (index < 0) {
            file.delete();
            return null;
        }
        long deadline;
        try {
            deadline = Long.parseLong(content.substring(0, index));
        } catch (NumberFormatException e) {
            file.delete();
            return null;
        }
        if (deadline != -1 && System.currentTimeMillis() > deadline) {
            file.delete();
            return null;
        }
        return content.substring(index + 1);
    }

    public synchronized boolean remove(String key) {
        return newFile(key).delete();
    }

    /**
     * 清除所有缓存
     */
    public synchronized void clear() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private synchronized void write(String key, String value, long deadline) {
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        File file = newFile(key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A null value is saved as an empty string, so reading it back gives an empty string,
            // not null.
            out.write((deadline + "\n" + (value == null ? "" : value)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File newFile(String key) {
        // 键可能含有文件名不允许的字符，编码后作文件名
        try {
            // URL-encoding keeps the mapping one to one; for example, key a/b becomes file a%2Fb.
            return new File(mCacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new File(mCacheDir, String.valueOf(key.hashCode()));
        }
    }
}
