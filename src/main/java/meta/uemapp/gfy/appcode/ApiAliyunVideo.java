/*
 * Bridges the web page and a video recorder. AliyunRecorderStart reads duration limits from the
 * page's JSON arguments, checks camera permission and starts the recorder for a result under
 * AtivityResultCode.WEBVIEW_VIDEO_RECORD_ALI. The caller must route that activity result to
 * handle_WEBVIEW_VIDEO_RECORD_ALI. For result type 4002, the handler stores the output file's
 * folder in recordFolder and returns the file name and size to the page through a JavaScript
 * callback.
 */
package meta.uemapp.gfy.appcode;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.snap.record.AliyunVideoRecorder;
import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;

import meta.mhelper.JsonHelper;
import meta.mhelper.PermissionHelper;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

/**
 * 阿里录像
 */
public class ApiAliyunVideo {

    /** Folder of the last recording handed to the page; the page may read only the files in it. */
    public static String recordFolder;

    //region 阿里视频录像
    /**
     * 打开阿里视频录像
     * 启动参数：{"minDuration":2000, "maxDuration":60000}
     */
    //回调 {fileName:xxxxxxx, fileSize:xxxx }
    public static void AliyunRecorderStart(Activity currentActivity, String args) {
        // Any failure, such as malformed args JSON, is only printed, and the page gets no
        // callback.
        try {
            // Recording starts only when the permission helper returns true; otherwise this call
            // does nothing more.
            if (PermissionHelper.requestPermissionCamera(currentActivity)) {
                JsonObject argJson = new Gson().fromJson(args, JsonObject.class);
                // The defaults passed here are 2000 ms minimum and 60000 ms maximum, so args
                // {"maxDuration":30000} records between 2000 and 30000 ms.
                int minDuration = JsonHelper.getValue(argJson, "minDuration", 2000);
                int maxDuration = JsonHelper.getValue(argJson, "maxDuration", 60 * 1000);
                // Every recorder setting except the two durations is fixed here. The launch that
                // follows is skipped when FastClickUtil flags a fast repeat for the recorder class
                // name.
                AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                        .setResolutionMode(1)
                        .setRatioMode(2)
                        .setRecordMode(2)
                        .setBeautyLevel(50)
                        .setBeautyStatus(false)
                        .setCameraType(CameraType.FRONT)
                        .setFlashType(FlashType.ON)
                        .setNeedClip(true)
                        .setMaxDuration(maxDuration)
                        .setMinDuration(minDuration)
                        .setVideoQuality(VideoQuality.SD)
                        .setGop(5)
                        .setVideoCodec(VideoCodecs.H264_HARDWARE)
                        .setFrameRate(25)
                        .setCropMode(VideoDisplayMode.FILL)
                        .setSortMode(0)
                        .build();

                //开始录制
                if (!FastClickUtil.isFastClickActivity(AliyunVideoRecorder.class.getSimpleName()))
                    AliyunVideoRecorder.startRecordForResult((AppCompatActivity) currentActivity, AtivityResultCode.WEBVIEW_VIDEO_RECORD_ALI, recordParam);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //阿里云录像回调
    //{fileName:xxxxxxx, fileSize:xxxx }
    public static void handle_WEBVIEW_VIDEO_RECORD_ALI(WebView webViewMain, int resultCode, Intent data) {
        // Exceptions, such as a null output path reaching new File, are printed and shown as a
        // toast with their message.
        try {
            // Only a successful result that carries an Intent is processed. A cancel shows a
            // toast, and any other result code is ignored.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String file = null;
                // result_type defaults to 0, which matches neither branch, so such a result does
                // nothing.
                int mResultType = data.getIntExtra("result_type", 0);//录制状态
                if (mResultType == 4001) {
                    //录制完成后裁剪或者发布完成需要处理的事件
                    String path = data.getStringExtra("crop_path");
                    long duration = data.getLongExtra("duration", 0);
                    // The crop result is only shown as the path and duration joined in a toast;
                    // nothing is sent to the page.
                    AppGlobal.toast(path + duration);
                } else if (mResultType == 4002) {
                    //录制完成后更多事件
                    file = data.getStringExtra("output_path");
                    // The canonical form resolves any .. segments or links before the folder is
                    // stored. Each new recording replaces the previous value.
                    recordFolder = new File(file).getCanonicalFile().getParent();

                    JsonObject retJson = new JsonObject();
                    retJson.addProperty("fileName", file);
                    // File.length() returns 0 for a file that does not exist, so the page would
                    // then receive fileSize 0.
                    retJson.addProperty("fileSize", new File(file).length());

                    // The callback is addressed by the name openVideoRecord2 and carries an object
                    // such as {"fileName":"/.../a.mp4","fileSize":1048576}.
                    String callbackJs = MWebViewHybridInterface.bulid_Hybird_CallbackJs("openVideoRecord2", retJson);
                    MWebViewHybridInterface.sendMessage_EvaluateJs(webViewMain, callbackJs);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                AppGlobal.toast("取消");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppGlobal.toast(ex.getMessage());
        }
    }
    //endregion
}
