package com.aliyun.svideo.snap.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;

/**
 * Plain stand-in for the unserved Aliyun short-video recorder screen (com.aliyun.svideo.snap.record),
 * only so the code runs: there is no camera recorder here, so the screen closes at once with
 * RESULT_CANCELED and no recording.
 */
public class AliyunVideoRecorder extends Activity {

    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        activity.startActivityForResult(new Intent(activity, AliyunVideoRecorder.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
