package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the unserved QR-scanner screen (com.google.zxing.activity.CaptureActivity), only
 * so the code runs: there is no camera scanner here, so the screen closes at once with
 * RESULT_CANCELED and no "qr_scan_result".
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
