/*
 * Tests the media methods of the page bridge "frm". Each test triggers a method and checks the
 * action and request code of the activity started for a result. The test then acts as the camera,
 * picker, cropper, recorder or scanner by writing files through the content resolver and calling
 * receiveResult. Finally it checks the JSON the page's callback received. A FakeMediaStore,
 * installed before each test as the MediaStore provider, records inserted rows and deletions, so
 * the album effects can be asserted. Returned images are decoded from their base64 JPEG data URLs
 * and their sizes compared.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.zxing.activity.CaptureActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

/** window.frm: photo capture and album, QR scan, recorded sound pick, saving a picture to the album. */
public class MWebViewHybridMediaTest extends BridgeTestBase {

    /**
     * A fake provider registered under MediaStore.AUTHORITY. Its rows map is keyed by content URI,
     * and it keeps a list of deleted URIs.
     */
    FakeMediaStore media;

    @Before
    public void mediaProvider() {
        // It is set up before each test, so every insert and delete by the app or the test goes to
        // a fresh instance.
        media = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Test
    public void cameraPhotoComesBackScaledAsBase64AndGoesToTheAlbum() throws Exception {
        openPage();
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Asks for a photo that fits within 400 by 400 pixels, at JPEG quality 0.9.
        frm.openCamera3("{\"width\":400,\"height\":400,\"jpegRep\":0.9}");
        idle();
        // Camera capture uses request code 21010. The app supplies an EXTRA_OUTPUT URI for the
        // camera to write into.
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(21010, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Acting as the camera, the test writes an 800 by 600 JPEG to the output URI.
        writeJpeg(activity.getContentResolver().openOutputStream(output), 800, 600);
        // The result intent is null because the camera's output goes to EXTRA_OUTPUT, not to the
        // result.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        JsonObject photo = JsonParser.parseString(callbackArg("openCamera3")).getAsJsonObject();
        // Fitting 800 by 600 into 400 by 400 keeps the aspect ratio. The scale is 0.5, which gives
        // 400 by 300.
        assertImage(photo, 400, 300);
        // flag defaults to 1: the photo is registered in the album
        assertTrue(media.rows.values().stream().anyMatch(v -> v.getAsString(MediaStore.MediaColumns.DATA).endsWith(".jpg")));
    }

    @Test
    public void cameraPhotoIsCroppedByTheSystemCropper() throws Exception {
        openPage();
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        frm.openCameraCrop3("{\"width\":200,\"height\":200}");
        idle();
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // Camera-then-crop uses request code 21020 for the capture step.
        assertEquals(21020, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(activity.getContentResolver().openOutputStream(photo), 800, 600);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // A camera result starts the system cropper with code 21050. Its data is the photo URI and
        // its outputX is 200.
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(21050, crop.requestCode);
        assertEquals(photo, crop.intent.getData());
        assertEquals(200, crop.intent.getIntExtra("outputX", 0));
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Acting as the cropper, the test writes a 200 by 200 JPEG to the crop's own output URI.
        writeJpeg(activity.getContentResolver().openOutputStream(cropped), 200, 200);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);

        assertImage(JsonParser.parseString(callbackArg("openCameraCrop3")).getAsJsonObject(), 200, 200);
        // the uncropped photo is removed, the crop stays in the album (flag 1)
        String cropFile = media.rows.get(cropped).getAsString(MediaStore.MediaColumns.DATA);
        assertTrue(new File(cropFile).exists());
        assertFalse(new File(cropFile.substring(0, cropFile.length() - ".crop.jpg".length())).exists());
        // No media row is deleted, because the crop is kept.
        assertTrue(media.deleted.isEmpty());
    }

    @Test
    public void albumPickComesBackScaledAndAlbumCropDropsItsCrop() throws Exception {
        openPage();
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picked image is 1600 by 1200.
        Uri picked = albumImage(1600, 1200);

        frm.openAlbum3("{\"width\":200,\"height\":200}");
        idle();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(21030, pick.requestCode);
        // The picker returns the chosen image's URI as the result data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Fitting 1600 by 1200 into 200 by 200 gives a scale of 0.125, which is 200 by 150.
        assertImage(JsonParser.parseString(callbackArg("openAlbum3")).getAsJsonObject(), 200, 150);

        frm.openAlbumCrop3("{\"width\":100,\"height\":100}");
        idle();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // Album-then-crop uses 21040 for the pick and the same 21050 crop code as the camera path.
        assertEquals(21040, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(21050, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(activity.getContentResolver().openOutputStream(cropped), 100, 100);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertImage(JsonParser.parseString(callbackArg("openAlbumCrop3")).getAsJsonObject(), 100, 100);
        // from the album the crop is not kept (flag 0): its media row is deleted, the picked image stays
        assertEquals(Collections.singletonList(cropped), media.deleted);
        assertTrue(media.rows.containsKey(picked));
    }

    /**
     * A cancelled capture must produce no script for the page.
     */
    @Test
    public void cancelledCaptureTellsThePageNothing() throws Exception {
        openPage();
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        frm.openCamera3("{}");
        idle();
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera returns RESULT_CANCELED with no data.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A null last script means nothing at all was sent to the page.
        assertNull(lastJs());
    }

    @Test
    public void multiplePicksThenOneItemScaled() throws Exception {
        openPage();
        // Only write storage is granted for the multiple pick.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri a = albumImage(1000, 500);
        Uri b = albumImage(300, 300);
        // imageCount 3 sets the most that may be picked, but the picker returns only two. The
        // request code is 21080.
        frm.openAlbumMul2("{\"imageCount\":3,\"width\":100,\"height\":100}");
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(21080, pick.requestCode);
        Intent result = new Intent();
        // The multiple-pick result carries both URIs as ClipData items.
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        result.setClipData(clip);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // The page receives an array with one entry for each picked item.
        assertEquals(2, JsonParser.parseString(callbackArg("openAlbumMul2")).getAsJsonArray().size());

        // Items are fetched one at a time by index. Item 0 is 1000 by 500, and fitting it into the
        // 100 by 100 bound from openAlbumMul2 gives 100 by 50.
        frm.openAlbumMul2_GetItem("{\"index\":0}");
        JsonObject item = JsonParser.parseString(callbackArg("openAlbumMul2_GetItem")).getAsJsonObject();
        assertEquals(0, item.get("index").getAsInt());
        assertImage(item, 100, 50);
        // A width and height given per item apply to it, so the 300 by 300 image becomes 60 by 60.
        frm.openAlbumMul2_GetItem("{\"index\":1,\"width\":60,\"height\":60}");
        assertImage(JsonParser.parseString(callbackArg("openAlbumMul2_GetItem")).getAsJsonObject(), 60, 60);

        // Index 2 is past the two picks, and the toast names the bad index.
        frm.openAlbumMul2_GetItem("{\"index\":2}");
        assertEquals("参数错误：2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanResultGoesToThePageAndRefusedCameraOpensNoScanner() throws Exception {
        openPage();
        frm.openScan2();
        idle();
        // only the system permission request is started, no scanner
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // With nothing granted, the only activity started is the system permission request, with
        // code 1.
        assertEquals(1, request.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("相机/存储 未授权", ShadowToast.getTextOfLatestToast());

        // With both permissions granted, the scanner starts at once, without an idle.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        frm.openScan2();
        IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(21070, scan.requestCode);
        // The scanner answers with result code 161 and the text in the "qr_scan_result" extra. The
        // page receives that text as a JSON string.
        shadowOf(activity).receiveResult(scan.intent, 161, new Intent().putExtra("qr_scan_result", "https://portal.example/q?id=7"));
        assertEquals("https://portal.example/q?id=7", JsonParser.parseString(callbackArg("openScan2")).getAsString());
    }

    @Test
    public void recordedSoundComesBackAsDataUrlAndItsMediaRowIsDeleted() throws Exception {
        openPage();
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        frm.openAudio();
        IntentForResult recorder = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, recorder.intent.getAction());
        // Sound recording uses request code 21060.
        assertEquals(21060, recorder.requestCode);
        // the recorder app saves its file and media row and returns the row
        File file = new File(activity.getExternalCacheDir(), "rec001.amr");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        // The duration is stored as text and reaches the page as the same string.
        row.put(MediaStore.Audio.Media.DURATION, "3200");
        Uri sound = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(activity).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent().setData(sound));

        JsonObject answer = JsonParser.parseString(callbackArg("openAudio")).getAsJsonObject();
        assertEquals(file.getPath(), answer.get("filename").getAsString());
        assertEquals("3200", answer.get("duration").getAsString());
        // The bytes 1 to 5 encode to AQIDBAU=. The data URL says audio/mp3 although the file ends
        // in .amr.
        assertEquals("data:audio/mp3;base64,AQIDBAU=", answer.get("data").getAsString());
        // The recording's media row is deleted after it has been read.
        assertFalse(media.rows.containsKey(sound));
    }

    @Test
    public void albumSaveImageDownloadsThePictureIntoTheAlbum() throws Exception {
        openPage();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = "https://portal.example/upload/company/c001.png";
        frm.albumSaveImage(url);
        // The download runs in the background, so the test polls until the success toast appears.
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        // The provider starts empty in each test, so the first row is the saved picture.
        Uri saved = media.rows.keySet().iterator().next();
        // The display name is the last segment of the URL. The relative path is the fixed album
        // folder.
        assertEquals("c001.png", media.rows.get(saved).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Pictures/MetaPhoto", media.rows.get(saved).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        byte[] served;
        // The same URL is read again here so its bytes can be compared with the saved file.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // The file behind the new media row must hold exactly the downloaded bytes.
        assertArrayEquals(served, Files.readAllBytes(media.file(saved).toPath()));
    }

    /** An image already in the album: its file and media row. */
    Uri albumImage(int w, int h) throws Exception {
        // The file is named after its size, so images of different sizes in one test get different
        // files.
        File file = new File(activity.getExternalCacheDir(), "DCIM/" + w + "x" + h + ".jpg");
        file.getParentFile().mkdirs();
        writeJpeg(new FileOutputStream(file), w, h);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        // The row goes into the fake provider. The URI it returns is what the test passes back as
        // the picker's result.
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /**
     * Writes a solid-color JPEG of the given size at quality 90 and closes the stream it was
     * given, so callers must not close it again.
     */
    static void writeJpeg(OutputStream out, int w, int h) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * Checks the width and height the page was told, then decodes the data URL and checks that the
     * image has the same size. Here the data is a JSON field value, so unlike the app icon
     * callback it has no surrounding quotes to strip.
     */
    static void assertImage(JsonObject answer, int w, int h) {
        assertEquals(w, answer.get("width").getAsInt());
        assertEquals(h, answer.get("height").getAsInt());
        String data = answer.get("data").getAsString();
        assertTrue(data.startsWith("data:image/jpeg;base64,"));
        byte[] jpeg = Base64.decode(data.substring("data:image/jpeg;base64,".length()), Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(w, bmp.getWidth());
        assertEquals(h, bmp.getHeight());
    }
}
