/*
 * Stand-in for the scan kit's scanner screen (not served): there is no camera here, so it
 * returns at once with SCAN_RESULT_CODE 1, the code of a scan that found nothing.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("SCAN_RESULT_CODE", 1));
        finish();
    }
}
