/*
 * Tests the device features that the page reaches through the window.frm bridge, calling frm's
 * methods from Java as the page would and reading the answers back. BridgeTestBase supplies the
 * opened activity and WebView, the frm object, looper idling, permission grants and access to the
 * scripts sent to the page. callbackArg reads what a named page callback received, json() parses
 * that as an object, and lastJs() is null when no answer script has been sent. The calls ending in
 * 2 or 3 answer asynchronously through these callbacks, and some answer under a different name
 * than the one called.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Base64;
import android.view.View;

import com.aliyun.svideo.snap.record.AliyunVideoRecorder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.appcode.AudioRecorder;

/** window.frm: audio playback and recording, video recording, fullscreen video, steps, location, WeChat, Alipay, tele-doctor. */
public class MWebViewHybridDeviceTest extends BridgeTestBase {

    @Test
    public void audioPlayPauseResumeStop() throws Exception {
        openPage();
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener captures the MediaPlayer that the bridge makes internally, so its
        // state can be checked afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        String file = new File(activity.getCacheDir(), "voice.mp3").getPath();
        // Registers a 5000 ms media entry for the file path; without it, the shadow player could
        // not prepare this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(5000, 0));

        frm.audioPlay(file);
        idle();
        // idle() lets the posted preparation finish, after which the player is already playing.
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        frm.audioPause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        frm.audioResume();
        assertTrue(player.isPlaying());
        // Stop releases the player, which puts it into the END state.
        frm.audioStop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void inAppRecordingAnswersFileDataLengthAndChunks() throws Exception {
        openPage();
        // A limit of 0 starts recording from the microphone to MPEG-4/AAC at 8000 Hz and returns
        // the output path.
        String path = frm.audioRecordStart(0);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) getStatic(AudioRecorder.class, "_audioRecorder"));
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
        assertEquals(8000, recorder.getAudioSamplingRate());
        assertEquals(path, recorder.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // A second start while recording returns the same path rather than starting another
        // recording.
        assertEquals(path, frm.audioRecordStart(30));
        // what the recorder wrote
        byte[] sound = {10, 20, 30, 40, 50, 60, 70};
        Files.write(new File(path).toPath(), sound);
        // Stop returns the path of the finished recording and releases the recorder.
        assertEquals(path, frm.audioRecordStop());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        // The whole file comes back as a data URI: the "data:audio/mp3;base64," prefix followed by
        // the base64 of the 7 bytes.
        assertEquals("data:audio/mp3;base64," + Base64.encodeToString(sound, Base64.NO_WRAP), frm.audioGetFileData(path));

        // The "3" call answers under the "2" callback name with the file length, here 7.
        frm.audioGetFileLength3();
        assertEquals(7, json("audioGetFileLength2").get("length").getAsInt());
        // Bytes from index 2, three long, are the values 30, 40 and 50. The answer echoes start
        // and length along with the data.
        frm.audioGetFileData3("{\"start\":2,\"length\":3}");
        JsonObject chunk = json("audioGetFileData2");
        assertEquals(Base64.encodeToString(new byte[]{30, 40, 50}, Base64.NO_WRAP), chunk.get("data").getAsString());
        assertEquals(2, chunk.get("start").getAsInt());
        assertEquals(3, chunk.get("length").getAsInt());
        // A start equal to the file length (7) reads nothing and reports length 0.
        frm.audioGetFileData3("{\"start\":7}");
        assertEquals(0, json("audioGetFileData2").get("length").getAsInt());

        // the "3" calls answer under the "2" names
        frm.audioRecordStart3("{\"maxSeconds\":5}");
        // Starting with maxSeconds answers the start callback with an empty string.
        assertEquals("", callbackArg("audioRecordStart2"));
        String path3 = shadowOf((MediaRecorder) getStatic(AudioRecorder.class, "_audioRecorder")).getOutputPath();
        Files.write(new File(path3).toPath(), new byte[]{1, 2, 3});
        // The duration in the stop answer comes from the file metadata, so the test registers 1500
        // ms for the new path.
        ShadowMediaMetadataRetriever.addMetadata(path3, MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        // The stop answer carries the bytes {1,2,3} as "AQID", the duration of 1500, the length of
        // 3 and the separate srcHeader prefix.
        frm.audioRecordStop3();
        JsonObject stop = json("audioRecordStop2");
        assertEquals("AQID", stop.get("data").getAsString());
        assertEquals(1500, stop.get("duration").getAsInt());
        assertEquals(3, stop.get("length").getAsInt());
        assertEquals("data:audio/mp3;base64,", stop.get("srcHeader").getAsString());
        frm.audioGetFileData3_AudioBase64();
        assertEquals("data:audio/mp3;base64,AQID", json("audioGetFileData2_AudioBase64").get("data").getAsString());
    }

    @Test
    public void videoRecorderGivesNoRecordingAndOnlyRecordedFilesAreReadInChunks() throws Exception {
        openPage();
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opens the recorder with the given minimum and maximum durations, using request code
        // 21100. Camera and storage are granted beforehand so no permission request intervenes.
        frm.openVideoRecord2("{\"minDuration\":1000,\"maxDuration\":5000}");
        IntentForResult recorder = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AliyunVideoRecorder.class.getName(), recorder.intent.getComponent().getClassName());
        assertEquals(21100, recorder.requestCode);
        // the recorder stand-in closes at once with RESULT_CANCELED: the user is told, the page gets nothing
        shadowOf(activity).receiveResult(recorder.intent, Activity.RESULT_CANCELED, null);
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertNull(lastJs());
        // no app file is read for the page without a recording
        File other = new File(activity.getCacheDir(), "v.mp4");
        Files.write(other.toPath(), new byte[]{1});
        // A path that never came from a recording gets no answer at all.
        frm.openVideoRecord2_GetFileContent("{\"fileName\":\"" + other + "\"}");
        assertNull(lastJs());

        File video = new File(activity.getCacheDir(), "record/v.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        // An OK result with result_type 4002 and an output path is accepted as the recording, and
        // its size (10 bytes) is sent to the page.
        shadowOf(activity).receiveResult(recorder.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 4002).putExtra("output_path", video.getPath()));
        assertEquals(10, json("openVideoRecord2").get("fileSize").getAsInt());
        // This path climbs out of record/ and resolves to the one-byte v.mp4. The latest
        // openVideoRecord2 answer still reports the 10-byte recording.
        frm.openVideoRecord2_GetFileContent("{\"fileName\":\"" + video.getParent() + "/../v.mp4\"}");
        assertEquals(10, json("openVideoRecord2").get("fileSize").getAsInt());
        // Reading the recording itself from offset 4 for 4 bytes returns {4,5,6,7} with a
        // video/mp4 header.
        frm.openVideoRecord2_GetFileContent("{\"fileName\":\"" + video + "\",\"start\":4,\"length\":4}");
        JsonObject chunk = json("openVideoRecord2_GetFileContent");
        assertEquals(Base64.encodeToString(new byte[]{4, 5, 6, 7}, Base64.NO_WRAP), chunk.get("data").getAsString());
        assertEquals(4, chunk.get("length").getAsInt());
        assertEquals("data:video/mp4;base64,", chunk.get("srcHeader").getAsString());
    }

    @Test
    public void fullscreenVideoTurnsLandscapeWhenThePageAsks() {
        openPage();
        MWebViewChromeClient chrome = (MWebViewChromeClient) shadowOf(webView).getWebChromeClient();
        // isLandscape given as the string "1" counts as true. The call answers with an empty
        // string, and the next custom view requests landscape.
        frm.setVideoFullScreenLandscape("{\"isLandscape\":\"1\"}");
        assertEquals("", callbackArg("setVideoFullScreenLandscape"));
        chrome.onShowCustomView(new View(activity), null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        chrome.onHideCustomView();

        // A boolean false turns the setting off; idle() lets the call's posted work run before the
        // next view is shown.
        frm.setVideoFullScreenLandscape("{\"isLandscape\":false}");
        idle();
        chrome.onShowCustomView(new View(activity), null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void stepsFromTheStepCounterAndOldDaysDeleted() throws Exception {
        openPage();
        // a record of an earlier day kept on the device
        String old = new SimpleDateFormat("yyyy/MM/dd 08:00:00").format(new Date(System.currentTimeMillis() - 3 * 86400000L));
        // Writes straight into the app's appdata.db step table: one row dated three days back, at
        // the fixed time 08:00:00, with 500 steps.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(activity.getFilesDir() + "/appdata.db", null);
        db.execSQL("create table if not exists step(theTime text primary key unique,stepStart int,stepEnd int,stepCount int);");
        db.execSQL("insert into step values(?,?,?,?)", new Object[]{old, 100, 600, 500});
        db.close();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Adds a step-counter sensor so the bridge finds one and can register a listener on it.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);

        // without the activity-recognition permission the page gets no answer
        frm.stepIsSupport2();
        // Without the permission, the page gets no answer and ACTIVITY_RECOGNITION alone is
        // requested.
        assertNull(lastJs());
        assertArrayEquals(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        grant(Manifest.permission.ACTIVITY_RECOGNITION);
        frm.stepIsSupport2();
        assertTrue(json("stepIsSupport2").get("isSupport").getAsBoolean());
        // The counter reports running totals. Readings of 1000 and then 1150 give a count for
        // today of 1150 − 1000 = 150.
        for (float steps : new float[]{1000, 1150}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{steps}).build());
        }
        frm.stepGetTodayCount2();
        assertEquals(150, json("stepGetTodayCount2").get("count").getAsInt());
        frm.stepGetStepRecord2();
        // Two records exist at this point: the old day and today.
        assertEquals(2, JsonParser.parseString(json("stepGetStepRecord2").get("data").getAsString()).getAsJsonArray().size());
        // Deleting the records of other days leaves only today's row, whose stepCount is the 150
        // counted above.
        frm.stepDeleteNotTodayRecord2();
        assertEquals("", callbackArg("stepDeleteNotTodayRecord2"));
        frm.stepGetStepRecord2();
        JsonArray left = JsonParser.parseString(json("stepGetStepRecord2").get("data").getAsString()).getAsJsonArray();
        assertEquals(1, left.size());
        assertEquals("150", left.get(0).getAsJsonObject().get("stepCount").getAsString());
    }

    @Test
    public void lngLatFromTheNextOrLastFixAndRefusedLocationIsToasted() throws Exception {
        openPage();
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Asks for both location permissions; denying both gives a toast and no answer to the
        // page.
        frm.getLngLat2();
        idle();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("缺少定位权限", ShadowToast.getTextOfLatestToast());
        assertNull(lastJs());

        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With the permissions granted and GPS on, nothing is answered until a fix arrives.
        frm.getLngLat2();
        assertNull(lastJs());
        // The first fix answers the waiting call with its longitude and latitude.
        shadowOf(locations).simulateLocation(location(121.4737, 31.2304));
        JsonObject here = json("getLngLat2");
        assertEquals(121.4737, here.get("lng").getAsDouble(), 1e-9);
        assertEquals(31.2304, here.get("lat").getAsDouble(), 1e-9);

        shadowOf(locations).simulateLocation(location(116.4074, 39.9042));
        // Once a fix has been received, a new call answers at once with the latest one, here
        // latitude 39.9042.
        frm.getLngLat2();
        assertEquals(39.9042, json("getLngLat2").get("lat").getAsDouble(), 1e-9);
    }

    @Test
    public void weChatCallsNeedTheWeChatApp() {
        openPage();
        // Each of the twelve wx calls below shows the same toast and sends nothing to the page.
        frm.wxShareText(1, "hello", "d");
        frm.wxShareText2("{\"shareType\":2,\"content\":\"hello\"}");
        frm.wxShareUrl(1, PAGE, "t", "d", "");
        frm.wxShareUrl2("{\"url\":\"" + PAGE + "\",\"title\":\"t\"}");
        frm.wxShareImage(1, "https://portal.example/upload/company/c001.png", "t", "d");
        frm.wxShareImage2("{\"url\":\"https://portal.example/upload/company/c001.png\"}");
        frm.wxOpenMini();
        frm.wxOpenMini2("gh_0123456789ab", "pages/index", 0);
        frm.wxOpenMini3("{\"userName\":\"gh_0123456789ab\",\"path\":\"pages/index\"}");
        frm.wxPay("wx2024prepay", 9.9, "order 1");
        frm.wxPay2("{\"payId\":\"wx2024prepay\",\"amount\":9.9}");
        frm.wxLogin();
        idle();
        // The count proves that every call, including the old and new variants, reached that
        // toast.
        assertEquals(12, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("您还未安装微信客户端"));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(lastJs());
        // pay and login keep the page that waits for WeChat's answer
        assertEquals("wxPay2", AppGlobal.get_activityResultArg("MWebViewHybridInterface_WxPay").get("hybirdName"));
        // wxPay2, the last pay call made, is kept as the pending payment name, and the login call
        // keeps the WebView that will receive the answer.
        assertSame(webView, AppGlobal.get_activityResultArg("MWebViewHybridInterface_WxLogin").get("webview"));
    }

    @Test
    public void alipayStandInAnswersPayError() {
        openPage();
        // The aiPay2 call answers result AI_PAY_ERROR and shows a toast.
        frm.aiPay2("{\"payId\":\"AP100\",\"amount\":9.9,\"remark\":\"order\"}");
        assertEquals("AI_PAY_ERROR", json("aiPay2").get("result").getAsString());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The older aiPay call gets the same error under its own callback name.
        frm.aiPay("AP101", 1.5, "order");
        assertEquals("AI_PAY_ERROR", json("aiPay").get("result").getAsString());
    }

    @Test
    public void teleDoctorCallsSayTheServiceCantBeReachedAndNeedAToken() {
        openPage();
        // With a token, the adult call shows a titled dialog saying the service cannot be reached.
        frm.hhDoctor_CallAdult("user-token");
        idle();
        ShadowAlertDialog adult = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals("成人视频医生", adult.getTitle());
        assertEquals("视频医生服务在此无法连接", adult.getMessage());
        // An empty token gives the child call's dialog its missing-token message instead.
        frm.hhDoctor_CallChild("");
        idle();
        ShadowAlertDialog child = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals("儿童视频医生", child.getTitle());
        assertEquals("缺少用户令牌，无法呼叫医生", child.getMessage());
    }

    /**
     * Parses the argument that the named callback received; it fails if that answer was not a JSON
     * object.
     */
    JsonObject json(String callback) {
        return JsonParser.parseString(callbackArg(callback)).getAsJsonObject();
    }

    /**
     * Builds a GPS fix at the given coordinates, stamped with the current time.
     */
    static Location location(double lng, double lat) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lng);
        l.setLatitude(lat);
        l.setTime(System.currentTimeMillis());
        return l;
    }
}
