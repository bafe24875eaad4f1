/*
 * Reads images through the application's ContentResolver, shrinks or centre-crops them, and writes
 * them back as JPEG or encodes them as base64 data URLs. ratioPhotoAndSave chains readBitmap,
 * ratioPhoto and a JPEG compress into the same Uri, then recycles the bitmaps. Both base64 helpers
 * and the save path turn their 0..1 quality through _quality.
 */
package meta.mhelper;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import meta.uemapp.gfy.appcode.AppGlobal;

/**
 * 图片处理
 * Quality arguments are 0..1 (the pages send jpegRep such as 0.85 or 1) and are turned into
 * Bitmap.compress's 0..100.
 */
public class ImageHelper {
    /**
     * 读取图片
     * @param uri file或content Uri
     * @return 图片，不能解码时为null
     */
    public static Bitmap readBitmap(Uri uri) throws IOException {
        ContentResolver cr = AppGlobal.get_appInstance().getContentResolver();
        InputStream in = cr.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null)
                in.close();
        }
    }

    /**
     * 按比例缩放图片
     * type 1: 保持比例缩小到width*height之内（不放大）；
     * type 2: 先居中裁切成width:height的比例，再缩小到width*height之内；
     * 其它值按1处理
     * @return 新图片；不需要缩放裁切时返回原图
     */
    public static Bitmap ratioPhoto(Bitmap bitmap, int width, int height, int type) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Bitmap src = bitmap;
        // Cropping needs both targets positive, since the ratio divides by width and height.
        if (type == 2 && width > 0 && height > 0) {
            // Largest centred region with the target aspect ratio.
            int cropWidth = srcWidth;
            // Example: 4000x3000 to 800x800 gives cropHeight 4000, too tall, so the crop becomes
            // 3000x3000 at x 500, y 0.
            int cropHeight = (int) Math.round((double) srcWidth * height / width);
            if (cropHeight > srcHeight) {
                cropHeight = srcHeight;
                cropWidth = (int) Math.round((double) srcHeight * width / height);
            }
            // A side of at least 1 keeps extreme ratios from asking createBitmap for an empty
            // region.
            cropWidth = Math.max(1, cropWidth);
            cropHeight = Math.max(1, cropHeight);
            if (cropWidth != srcWidth || cropHeight != srcHeight) {
                src = Bitmap.createBitmap(bitmap, (srcWidth - cropWidth) / 2, (srcHeight - cropHeight) / 2, cropWidth, cropHeight);
                srcWidth = cropWidth;
                srcHeight = cropHeight;
            }
        }
        // For type 1, 4000x3000 to 800x800 gives min(0.2, 0.267) = 0.2, so the result is 800x600.
        double scale = Math.min((double) width / srcWidth, (double) height / srcHeight);
        // A scale of 1 or more means the image already fits and is never enlarged; a nonpositive
        // target leaves it unscaled.
        if (scale >= 1 || width <= 0 || height <= 0)
            return src;
        int newWidth = Math.max(1, (int) Math.round(srcWidth * scale));
        int newHeight = Math.max(1, (int) Math.round(srcHeight * scale));
        Bitmap result = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
        // Frees the crop made above unless it is the result; the caller's bitmap is left alone.
        if (src != bitmap && src != result)
            src.recycle();
        return result;
    }

    /**
     * 按比例缩放图片并以jpeg保存回原Uri
     * @param jpegRep jpeg品质 0..1
     */
    public static void ratioPhotoAndSave(Uri uri, int width, int height, int type, double jpegRep) throws IOException {
        Bitmap bitmap = readBitmap(uri);
        if (bitmap == null)
            throw new IOException("Cannot decode image: " + uri);
        Bitmap bitmapNew = ratioPhoto(bitmap, width, height, type);
        // Mode wt truncates, so a smaller JPEG leaves none of the old file's bytes behind.
        OutputStream out = AppGlobal.get_appInstance().getContentResolver().openOutputStream(uri, "wt");
        try {
            bitmapNew.compress(Bitmap.CompressFormat.JPEG, _quality(jpegRep), out);
            out.flush();
        } finally {
            if (out != null)
                out.close();
            // When ratioPhoto returned its input the two are one bitmap, so it is recycled only
            // once below.
            if (bitmapNew != bitmap)
                bitmapNew.recycle();
            bitmap.recycle();
        }
    }

    /**
     * 图片转base64（jpeg）
     * @param jpegRep jpeg品质 0..1
     * @return data:image/jpeg;base64,...
     */
    public static String getImageBase64(Bitmap bitmap, double jpegRep) {
        return "data:image/jpeg;base64," + _base64(bitmap, Bitmap.CompressFormat.JPEG, jpegRep);
    }

    /**
     * 图片转base64（png，保留透明）
     * @param rep 品质 0..1，png为无损格式，系统会忽略
     * @return data:image/png;base64,...
     */
    public static String getImageBase64Png(Bitmap bitmap, double rep) {
        return "data:image/png;base64," + _base64(bitmap, Bitmap.CompressFormat.PNG, rep);
    }

    private static String _base64(Bitmap bitmap, Bitmap.CompressFormat format, double rep) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, _quality(rep), out);
        // NO_WRAP keeps the base64 free of line breaks so the data URL stays one string.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static int _quality(double rep) {
        // 0.85 becomes 85; out-of-range values are clamped, so 1.5 gives 100 and -0.2 gives 0.
        return (int) Math.max(0, Math.min(100, Math.round(rep * 100)));
    }
}
