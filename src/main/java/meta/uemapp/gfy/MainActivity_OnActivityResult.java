/*
 * Handles the results of activities started for a hybrid WebView page: file choosers, camera,
 * album, crop, QR scan and audio pick. Each public handler builds the key
 * "<activity.toString()>_<request code>" and fetches the argument map stored in AppGlobal before
 * the launch. If no map is stored, the handler returns without doing anything. File-chooser
 * results go to the WebView's ValueCallback; every other result goes back as a JavaScript
 * callback, built by MWebViewHybridInterface from the stored hybirdName. Crop runs in two steps:
 * the camera-crop and album-crop handlers call _cropPhoto, which stores a new map under the
 * WEBVIEW_CROP_PHOTO key and starts the crop activity, and handle_WEBVIEW_CROP_PHOTO later reads
 * that map back. Exceptions are caught in each handler and shown as a toast.
 */
package meta.uemapp.gfy;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scrat.app.selectorlibrary.ImageSelector;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import meta.mhelper.FileHelper;
import meta.mhelper.HashMapBulider;
import meta.mhelper.ImageHelper;
import meta.mhelper.JsonHelper;
import meta.mhelper.StringHelper;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.appcode.AtivityResultCode;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

/**
 * 处理activity回调
 */
public class MainActivity_OnActivityResult {

    /**
     * 文件选取
     *
     * @param activity this
     */
    public static void handle_WEBVIEW_FILE_CHOOSER_1(Activity activity, int resultCode, Intent data) {
        // The lookup and the unchecked cast both sit inside this try, so a stored value of the
        // wrong type ends in the fixed-text toast below instead of an exception escaping.
        try {
            int code = AtivityResultCode.WEBVIEW_FILE_CHOOSER_1;

            //读取传递信息
            HashMap<String, Object> result = AppGlobal.get_activityResultArg(String.format("%s_%s", activity.toString(), code));
            if (result == null) {
                return;
            }

            ValueCallback<Uri> mUploadMessage = (ValueCallback<Uri>) result.get("valueCallback");
            if (mUploadMessage != null) {
                Uri resultPath = null;
                // A missing result intent, as on cancel, passes null to the callback, which tells
                // the page that no file was chosen.
                if (data != null) {
                    resultPath = data.getData();
                }
                mUploadMessage.onReceiveValue(resultPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppGlobal.get_appInstance(), "文件类型错误", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 文件选取
     *
     * @param activity this
     */
    public static void handle_WEBVIEW_FILE_CHOOSER_2(Activity activity, int resultCode, Intent data) {
        try {
            // Below API 21 this handler does nothing, because WebChromeClient.FileChooserParams
            // and the Uri[] callback form only exist from Lollipop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int code = AtivityResultCode.WEBVIEW_FILE_CHOOSER_2;

                //读取传递信息
                HashMap<String, Object> result = AppGlobal.get_activityResultArg(String.format("%s_%s", activity.toString(), code));
                if (result == null) {
                    return;
                }

                ValueCallback<Uri[]> mUploadMessage2 = (ValueCallback<Uri[]>) result.get("valueCallback");
                if (mUploadMessage2 != null) {
                    // 上传多个文件
                    Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    // When parseResult gives null but an intent came back, the items are read from
                    // its ClipData instead; for example, three picked files give a three-element
                    // array.
                    if (results == null && data != null) {
                        ClipData clipData = data.getClipData();
                        if (clipData != null && clipData.getItemCount() > 0) {
                            int items = clipData.getItemCount();
                            results = new Uri[items];
                            for (int i = 0; i < items; i++) {
                                results[i] = clipData.getItemAt(i).getUri();
                            }
                        }
                    }
                    // results can still be null here (cancelled, or an empty ClipData), and it is
                    // passed on as is.
                    mUploadMessage2.onReceiveValue(results);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppGlobal.get_appInstance(), "文件类型错误", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开摄像头
     *
     * @param activity this
     */
    public static void handle_WEBVIEW_OPEN_CAMERA(Activity activity, int resultCode, Intent data) {
        // The resultCode check comes before the stored arguments are read, so on cancel the
        // captured file is neither processed nor deleted.
        if (resultCode != Activity.RESULT_OK) {//没有执行拍照操作
            return;
        }

        try {
            int code = AtivityResultCode.WEBVIEW_OPEN_CAMERA;

            //读取传递信息
            final HashMap<String, Object> result = AppGlobal.get_activityResultArg(String.format("%s_%s", activity.toString(), code));
            if (result == null) {
                return;
            }
            final WebView webview = (WebView) result.get("webview");
            // These entries are read with toString(); if any of the three keys is absent, the
            // exception ends in the toast in the catch block.
            final String openArgs = result.get("openArgs").toString();
            final String outputFileName = result.get("outputFileName").toString();
            final String hybirdName = result.get("hybirdName").toString();
            final JsonObject args = new Gson().fromJson(openArgs, JsonObject.class);

            //读取图片并压缩
            Uri fileUri = AppGlobal.bulidUriFromFileName(outputFileName);
            // When the page's JSON omits them, the defaults are 800 x 800, type 1 and JPEG quality
            // 0.85.
            int imageWidth = JsonHelper.getValue(args, "width", 800);
            int imageHeight = JsonHelper.getValue(args, "height", 800);
            int type = JsonHelper.getValue(args, "type", 1);
            double jpegRep = JsonHelper.getValue(args, "jpegRep", 0.85);//jpeg品质
            // ratioPhotoAndSave is applied to the captured file before it is read back, so the
            // bitmap sent below is the one after that step.
            ImageHelper.ratioPhotoAndSave(fileUri, imageWidth, imageHeight, type, jpegRep);
            Bitmap bitmap = ImageHelper.readBitmap(fileUri);

            //传送数据回传
            JsonObject tmp = new JsonObject();
            tmp.addProperty("width", bitmap.getWidth());
            tmp.addProperty("height", bitmap.getHeight());
            // The base64 encoding uses quality 1.0 here because the quality from the arguments was
            // already given to the save step above.
            tmp.addProperty("data", ImageHelper.getImageBase64(bitmap, 1.0));
            // The bitmap is recycled only after its size and base64 data have been copied into
            // tmp.
            bitmap.recycle();
            // Without a callback name nothing is sent, but the file is still processed and then
            // kept or deleted below.
            if (!StringHelper.isNullOrEnpty(hybirdName)) {
                MWebViewHybridInterface.sendMessage_EvaluateJs(webview, MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, tmp));
            }

            //发送到相册，或删除
            int flag = JsonHelper.getValue(args, "flag", 1);
            if (flag == 1) {
                AppGlobal.sendAlbum(outputFileName);
            } else {
                File file = new File(outputFileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the file-chooser handlers, these handlers show the exception's own message in
            // the toast.
            Toast.makeText(AppGlobal.get_appInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开摄像头(裁剪)
     *
     * @param activity this
     */
    public static void handle_WEBVIEW_OPEN_CAMERACROP(Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {//没有执行拍照操作
            return;
        }

        try {
            int code = AtivityResultCode.WEBVIEW_OPEN_CAMERACROP;

            //读取传递信息
            final HashMap<String, Object> result = AppGlobal.get_activityResultArg(String.format("%s_%s", activity.toString(), code));
            if (result == null) {
                return;
            }
            final WebView webview = (WebView) result.get("webview");
            final String openArgs = result.get("openArgs").toString();
            final String outputFileName = result.get("outputFileName").toString();
            final String hybirdName = result.get("hybirdName").toString();
            final JsonObject args = new Gson().fromJson(openArgs, JsonObject.class);

            //裁剪图片
            _cropPhoto(activity, webview, outputFileName, null, openArgs, 1, hybirdName);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppGlobal.get_appInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 裁剪照片，保存到本地
     */
    private static void _cropPhoto(Activity activity, WebView webview, String imageFileName, Uri imageFileUri, String args, int from, String hybirdName) {
        //准备保存的Uri
        final String imageFileNameCrop = (imageFileName != null && imageFileName.length() > 0 ? imageFileName : AppGlobal.bulidImageFileName()) + ".crop.jpg";
        // The crop output is the source path with ".crop.jpg" appended, or a generated name when
        // the source is empty; for example "/p/a.jpg" becomes "/p/a.jpg.crop.jpg". Any file
        // already at that path is removed first.
        File fileCrop = new File(imageFileNameCrop);
        if (fileCrop.exists()) {
            fileCrop.delete();
        }

        //获取参数
        JsonObject cropArgs = new Gson().fromJson(args, JsonObject.class);
        // Width and height default to 300 and serve both as the aspect ratio and as the output
        // size in pixels.
        int imageWidth = JsonHelper.getValue(cropArgs, "width", 300);
        int imageHeight = JsonHelper.getValue(cropArgs, "height", 300);

        //发送自定义参数
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Read and write grants let the crop activity open the source Uri and write to the output
        // Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A file path takes precedence over imageFileUri; if both are empty, the intent is sent
        // with no data set.
        if (imageFileName != null && imageFileName.length() > 0) {
            intent.setDataAndType(AppGlobal.bulidUriFromFileName(imageFileName), "image/*");
        } else if (imageFileUri != null) {
            intent.setDataAndType(imageFileUri, "image/*");
        }
        intent.putExtra("crop", "true");
        // On devices whose manufacturer string contains HUAWEI, a square request lowers aspectX by
        // one; for example 300 x 300 becomes a 299:300 ratio. Every other case passes the width
        // and height unchanged.
        if (Build.MANUFACTURER.contains("HUAWEI") && imageWidth == imageHeight) {//华为
            //华为特殊时需要添加
            intent.putExtra("aspectX", imageWidth - 1);
            intent.putExtra("aspectY", imageHeight);
        } else {
            intent.putExtra("aspectX", imageWidth);
            intent.putExtra("aspectY", imageHeight);
        }
        intent.putExtra("outputX", imageWidth);
        intent.putExtra("outputY", imageHeight);
        // With return-data false, the cropped image is written to EXTRA_OUTPUT instead of coming
        // back inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        Uri imageCropMediaUri = null;
        // From Android 11, the output target is a new MediaStore image row holding the crop path,
        // name and JPEG type, and its content Uri is the output. Earlier versions use a plain file
        // Uri. Either Uri is stored below for the crop result handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DATA, fileCrop.getAbsolutePath());
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileCrop.getName());
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

            Context context = AppGlobal.get_appInstance();
            ContentResolver cr = context.getContentResolver();
            imageCropMediaUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropMediaUri);
        } else {
            //设置保存路径
            imageCropMediaUri = Uri.fromFile(fileCrop);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropMediaUri);
        }

        //传送参数到下一界面
        HashMap<String, Object> newresult = new HashMapBulider<String, Object>()
                .add("webview", webview)
                .add("imageFileName", imageFileName == null ? "" : imageFileName)
                .add("imageFileUri", imageFileUri)
                .add("args", args)
                .add("from", from)
                .add("imageFileNameCrop", fileCrop.getAbsoluteFile())
                .add("imageCropMediaUri", imageCropMediaUri)
                .add("hybirdName", hybirdName)
                .get_value();
        // The arguments are stored under activity.toString() plus WEBVIEW_CROP_PHOTO, the same
        // request code passed to startActivityForResult below. handle_WEBVIEW_CROP_PHOTO reads
        // them back with that key.
        AppGlobal.set_activityResultArg(String.format("%s_%s", activity.toString(), AtivityResultCode.WEBVIEW_CROP_PHOTO), newresult);

        //打开裁切页面
        activity.startActivityForResult(intent, AtivityResultCode.WEBVIEW_CROP_PHOTO);
    }

    /**
     * 裁剪照片，显示在webview中
     */
    public static void handle_WEBVIEW_CROP_PHOTO(Activity activity, int resultCode, Intent data) {
        // Unlike the other handlers, this one reads its arguments before checking resultCode,
        // because a cancelled crop still needs the stored paths for cleanup.
        try {
            int code = AtivityResultCode.WEBVIEW_CROP_PHOTO;

            //读取传递信息
            HashMap<String, Object> result = AppGlobal.get_activityResultArg(String.format("%s_%s", activity.toString(), code));
            if (result == null) {
                return;
            }
            final WebView webview = (WebView) result.get("webview");
            final String imageFileName = result.get("imageFileName").toString();
            final String args = result.get("args").toString();
            // from is stored as a boxed Integer by _cropPhoto, and this cast unboxes it.
            int from = (int) result.get("from");//1是拍照，2是从相册中选择
            // imageFileNameCrop is stored as a File, so toString() yields its absolute path.
            final String imageFileNameCrop = result.get("imageFileNameCrop").toString();
            final String hybirdName = result.get("hybirdName").toString();
            Uri imageCropMediaUri = (Uri) result.get("imageCropMediaUri");
            JsonObject cropArgs = new Gson().fromJson(args, JsonObject.class);

            // On cancel: from Android 11 the MediaStore row inserted by _cropPhoto is removed, and
            // for a camera source the uncropped photo is also deleted. An album source is left
            // untouched.
            if (resultCode != Activity.RESULT_OK) { //取消裁剪

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && imageCropMediaUri != null) {
                    AppGlobal.get_appInstance().getContentResolver().delete(imageCropMediaUri, null);
                }

                if (from == 1) {
                    //删除底图
                    File file = new File(imageFileName);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                return;
            }

            //取裁切完之后的图片
            Bitmap bitmap = ImageHelper.readBitmap(imageCropMediaUri);

            //传送数据回传
            JsonObject tmp = new JsonObject();
            tmp.addProperty("width", bitmap.getWidth());
            tmp.addProperty("height", bitmap.getHeight());
            // Quality defaults to 1.0 here, whereas the plain camera path defaults to 0.85.
            double jpegRep = JsonHelper.getValue(cropArgs, "jpegRep", 1.0);//默认没有压缩
            tmp.addProperty("data", ImageHelper.getImageBase64(bitmap, jpegRep));
            bitmap.recycle();

            // The default flag depends on the source: 1 for the camera (keep the crop) and 0 for
            // the album (discard the crop). For a camera source, the uncropped photo is deleted
            // after the callback is sent.
            int flag;
            if (from == 1) {
                if (!StringHelper.isNullOrEnpty(hybirdName)) {
                    MWebViewHybridInterface.sendMessage_EvaluateJs(webview, MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, tmp));
                }
                //删除底图
                File file = new File(imageFileName);
                if (file.exists()) {
                    file.delete();
                }
                flag = JsonHelper.getValue(cropArgs, "flag", 1);
            } else {
                if (!StringHelper.isNullOrEnpty(hybirdName)) {
                    MWebViewHybridInterface.sendMessage_EvaluateJs(webview, MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, tmp));
                }
                flag = JsonHelper.getValue(cropArgs, "flag", 0);
            }

            // Keeping the crop only needs sendAlbum below Android 11, since from Android 11 the
            // MediaStore row already exists. Discarding it deletes the row from Android 11, or the
            // file on earlier versions.
            if (flag == 1) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {//低版本需要刷新相册
                    AppGlobal.sendAlbum(imageFileNameCrop);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //删除图片
                    Context context = AppGlobal.get_appInstance();
                    ContentResolver cr = context.getContentResolver();
                    cr.delete(imageCropMediaUri, null);
                } else {
                    //删除底图
                    File file = new File(imageFileNameCrop);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppGlobal.get_appInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相册选择
     *
     * @param activity this
     */
    public static void handle_WEBVIEW_OPEN_ALBUM(Activity activity, int resultCode, Intent data) {
        // On cancel, the handler returns before any stored argument is read.
        if (resultCode != Activity.RESULT_OK) {//用户取消操作
            return;
        }

        int code = AtivityResultCode.WEBVIEW_OPEN_ALBUM;
        try {

            //读取传递信息
            HashMap<String, Object> result = AppGlobal.get_activityResultArg(String.format("%s_%s", activity.toString(), code));
            if (result == null) {
                return;
            }
            WebView webview = (WebView) result.get("webview");
            String openArgs = result.get("openArgs").toString();
            String hybirdName = result.get("hybirdName").toString();
            JsonObject args = new Gson().fromJson(openArgs, JsonObject.class);

            //传送数据回传
            if (!StringHelper.isNullOrEnpty(hybirdName)) {
                //读取图片并压缩
                Uri fileUri = data.getData();
                // The picked image is decoded only when a callback name exists. The file is not
                // rewritten: ratioPhoto builds a second bitmap from the decoded one.
                Bitmap bitmap = ImageHelper.readBitmap(fileUri);
                // The defaults here are 800 x 800, type 1 and quality 1.0, the same size defaults
                // as the camera path but without the 0.85 quality.
                int imageWidth = JsonHelper.getValue(args, "width", 800);
                int imageHeight = JsonHelper.getValue(args, "height", 800);
                int type = JsonHelper.getValue(args, "type", 1);
                Bitmap bitmapCrop = ImageHelper.ratioPhoto(bitmap, imageWidth, imageHeight, type);

                //读取图片数据
                JsonObject tmp = new JsonObject();
                tmp.addProperty("width", bitmapCrop.getWidth());
                tmp.addProperty("height", bitmapCrop.getHeight());
                double jpegRep = JsonHelper.getValue(args, "jpegRep", 1.0);//默认没有压缩
                tmp.addProperty("data", ImageHelper.getImageBase64(bitmapCrop, jpegRep));
                // Both the decoded bitmap and the derived one are recycled once the base64 string
                // is built.
                bitmap.recycle();
                bitmapCrop.recycle();

                MWebViewHybridInterface.sendMessage_EvaluateJs(webview, MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, tmp));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppGlobal.get_appInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相册选择（裁剪）
     *
     * @param activity this
     */
    public static void handle_WEBVIEW_OPEN_ALBUMCROP(Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {//用户取消操作
            return;
        }

        try {
            int code = AtivityResultCode.WEBVIEW_OPEN_ALBUMCROP;

            //读取传递信息
            final HashMap<String, Object> result = AppGlobal.get_activityResultArg(String.format("%s_%s", activity.toString(), code));
            if (result == null) {
                return;
            }
            final WebView webview = (WebView) result.get("webview");
            final String openArgs = result.get("openArgs").toString();
            final String hybirdName = result.get("hybirdName").toString();

            // The picked content Uri is resolved to a file path by FileHelper. It is passed with
            // from = 2, so the crop handler keeps the original file and by default discards the
            // crop.
            String outputFileName = FileHelper.getFileNameFromUri(activity, data.getData());

            //裁剪图片
            _cropPhoto(activity, webview, outputFileName, null, openArgs, 2, hybirdName);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppGlobal.get_appInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相册选择多张照片
     *
     * @param activity this
     */
    public static void handle_WEBVIEW_OPEN_ALBUM_MUL(Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {//用户取消操作
            return;
        }

        // The request code is read outside the try only to build the lookup key; the cancel check
        // above needs no stored data.
        int code = AtivityResultCode.WEBVIEW_OPEN_ALBUM_MUL;
        try {


            //读取传递信息
            HashMap<String, Object> result = AppGlobal.get_activityResultArg(String.format("%s_%s", activity.toString(), code));
            if (result == null) {
                return;
            }
            WebView webview = (WebView) result.get("webview");
            String openArgs = result.get("openArgs").toString();
            String hybirdName = result.get("hybirdName").toString();
            //返回的文件path的集合
            List<String> mSelectDatas = ImageSelector.getImagePaths(data);

            //缓存选中数据
            AppGlobal.set_activityResultArg(String.format("%s_%s_result", activity.toString(), code), new HashMapBulider<String, Object>().add("openArgs", openArgs).add("selectdFiles", mSelectDatas).get_value());

            //选中数据到界面
            if (!StringHelper.isNullOrEnpty(hybirdName)) {
                // The page gets the path list from ImageSelector directly. The same list, together
                // with openArgs, was cached just above under the key with a "_result" suffix.
                MWebViewHybridInterface.sendMessage_EvaluateJs(webview, MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, mSelectDatas));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppGlobal.get_appInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开二维码扫描
     *
     * @param activity this
     */
    public static void handle_WEBVIEW_OPEN_SCAN(Activity activity, int resultCode, Intent data) {
        // Only resultCode 161 continues; every other value, RESULT_OK included, returns without
        // reading the stored arguments.
        if (resultCode != 161) {
            return;
        }

        int code = AtivityResultCode.WEBVIEW_OPEN_SCAN;
        try {

            //传递参数
            HashMap<String, Object> result = AppGlobal.get_activityResultArg(String.format("%s_%s", activity.toString(), code));
            if (result == null) {
                return;
            }
            WebView webview = (WebView) result.get("webview");
            String hybirdName = result.get("hybirdName").toString();

            //返回二维码数据
            Bundle bundle = data.getExtras();
            // The scanned text comes from the "qr_scan_result" extra of the returned bundle and is
            // sent as the callback payload as is.
            String scanResult = bundle.getString("qr_scan_result");
            if (!StringHelper.isNullOrEnpty(hybirdName)) {
                MWebViewHybridInterface.sendMessage_EvaluateJs(webview, MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, scanResult));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppGlobal.get_appInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 选择一个音频文件
     *
     * @param activity this
     */
    public static void handle_WEBVIEW_OPEN_AUDIO(Activity activity, int resultCode, Intent data) {
        int code = AtivityResultCode.WEBVIEW_OPEN_AUDIO;

        if (resultCode != Activity.RESULT_OK) {//用户取消操作
            return;
        }
        try {
            //读取传递信息
            HashMap<String, Object> result = AppGlobal.get_activityResultArg(String.format("%s_%s", activity.toString(), code));
            if (result == null) {
                return;
            }
            WebView webview = (WebView) result.get("webview");
            String hybirdName = result.get("hybirdName").toString();

            if (!StringHelper.isNullOrEnpty(hybirdName)) {

                // The picked Uri is queried for the file path and the duration columns; the
                // returned array follows the projection order, so index 0 is the path and index 1
                // the duration.
                String[] datas = FileHelper.queryUriProjection(activity, data.getData(), new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION}, null, null);
                String audiopath = datas[0];
                String duration = datas[1];

                // Without a readable path there is nothing to load, so no callback is sent.
                if (audiopath == null || audiopath.isEmpty()) {
                    return;
                }

                if (duration == null || duration.isEmpty()) {
                    // When the query gives no duration, it is read from the file's metadata. The
                    // retriever is released in finally whether setDataSource succeeds or throws.
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    try {
                        retr.setDataSource(audiopath);
                        duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        retr.release();
                    }

                    // An unknown duration becomes "0". Otherwise Long.valueOf normalises the text,
                    // so "0123" becomes "123"; non-numeric text throws, and the outer catch shows
                    // the toast.
                    if (duration == null || duration.isEmpty()) {
                        duration = "0";
                    } else {
                        duration = Long.valueOf(duration).toString();
                    }
                }

                //读取base64音频数据
                File audiofile = new File(audiopath);
                // The whole file is read into memory and base64-encoded with NO_WRAP, so the data
                // URL is a single line for the JavaScript call. The audio/mp3 prefix is fixed
                // whatever the real format is.
                String base64Data = "data:audio/mp3;base64," + Base64.encodeToString(FileHelper.read(audiofile), Base64.NO_WRAP);
                //删除文件
                String where = MediaStore.Audio.Media.DATA + "=?";
                // The MediaStore audio row whose DATA equals this path is deleted only after the
                // file's bytes have been read, so that order must be kept.
                activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where, new String[]{audiopath});

                //回传数据
                JsonObject tmp = new JsonObject();
                // The payload holds the path, the duration string from the query or metadata, and
                // the base64 data URL.
                tmp.addProperty("filename", audiopath);
                tmp.addProperty("duration", duration);
                tmp.addProperty("data", base64Data);
                MWebViewHybridInterface.sendMessage_EvaluateJs(webview, MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, tmp));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppGlobal.get_appInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
