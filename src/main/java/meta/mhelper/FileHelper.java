package meta.mhelper;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * 文件处理
 */
public class FileHelper {
    /**
     * 合并路径
     * Exactly one '/' is put between the parts: ("/a/", "/b/c.js") gives "/a/b/c.js". An empty
     * or null part gives the other part unchanged.
     */
    public static String combinePath(String path1, String path2) {
        if (StringHelper.isNullOrEnpty(path1))
            return path2;
        if (StringHelper.isNullOrEnpty(path2))
            return path1;
        return StringHelper.trimEnd(path1, "/") + "/" + StringHelper.trimStart(path2, "/");
    }

    /**
     * 删除文件夹
     * @param path 文件夹
     * @param deleteSelf false时只清空文件夹内容，保留文件夹本身
     */
    public static void deleteFolder(String path, boolean deleteSelf) {
        if (StringHelper.isNullOrEnpty(path))
            return;
        _delete(new File(path), deleteSelf);
    }

    private static void _delete(File file, boolean deleteSelf) {
        if (!file.exists())
            return;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    _delete(f, true);
                }
            }
        }
        if (deleteSelf)
            file.delete();
    }

    /**
     * 取文件夹大小（字节），包含子文件夹；不存在时为0
     */
    public static long getFolderSize(String path) {
        if (StringHelper.isNullOrEnpty(path))
            return 0;
        return _size(new File(path));
    }

    private static long _size(File file) {
        if (!file.exists())
            return 0;
        if (!file.isDirectory())
            return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += _size(f);
            }
        }
        return size;
    }

    /**
     * 取扩展名，不含点；没有时返回空字符串
     * Only the last path segment counts: "a.b/c" has none, "x/y.min.js" gives "js".
     */
    public static String getFileExtension(String fileName) {
        if (StringHelper.isNullOrEnpty(fileName))
            return "";
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int idx = name.lastIndexOf('.');
        if (idx < 0)
            return "";
        return name.substring(idx + 1);
    }

    /**
     * 打开文件时用的mimeType，按扩展名判断，不能识别时返回通配类型
     */
    public static String getFileMimeTypeForOpen(String fileName) {
        String ext = getFileExtension(fileName).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (StringHelper.isNullOrEnpty(mimeType))
            return "*/*";
        return mimeType;
    }

    /**
     * 由Uri取文件路径
     * A file Uri gives its path, and a content Uri the DATA column of its row. null when the
     * provider has no such column or row.
     */
    public static String getFileNameFromUri(Activity activity, Uri uri) {
        if (uri == null)
            return null;
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        return queryUriProjection(activity, uri, new String[]{MediaStore.MediaColumns.DATA}, null, null)[0];
    }

    /**
     * 查询Uri的字段值
     * @return 与projection同序的第一行值；没有行或字段时对应项为null
     */
    public static String[] queryUriProjection(Activity activity, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        String[] values = new String[projection.length];
        Cursor cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null)
            return values;
        try {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < projection.length; i++) {
                    int idx = cursor.getColumnIndex(projection[i]);
                    if (idx >= 0)
                        values[i] = cursor.getString(idx);
                }
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    /**
     * 读取整个文件
     */
    public static byte[] read(File file) throws IOException {
        return read(file, 0, (int) file.length());
    }

    /**
     * 从offset开始读取最多length个字节
     * Fewer bytes come back when the file ends first, and an empty array when offset is at or
     * past the end, so a caller reading in chunks stops on a short or empty result.
     */
    public static byte[] read(File file, int offset, int length) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            long remain = raf.length() - offset;
            int size = (int) Math.max(0, Math.min(length, remain));
            byte[] data = new byte[size];
            raf.seek(offset);
            raf.readFully(data);
            return data;
        } finally {
            raf.close();
        }
    }
}
