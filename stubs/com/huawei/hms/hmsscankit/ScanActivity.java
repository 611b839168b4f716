/*
 * Stand-in for the scan kit's scanner screen (not served): the camera is a device, so the frame is
 * a picture picked from the album, whose QR code ZXing core finds and reads. Nothing picked, an
 * unreadable picture or no code in it gives SCAN_RESULT_CODE 1, the code of a scan that found nothing.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.InputStream;

public class ScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_CANCELED, new Intent().putExtra("SCAN_RESULT_CODE", 1));
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    int width = bitmap.getWidth(), height = bitmap.getHeight();
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(width, height, pixels)))).getText();
                    int form = text.matches("(?i)https?://\\S+") ? HmsScan.URL_FORM : HmsScan.PURE_TEXT_FORM;
                    setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT_CODE", 0)
                            .putExtra("SCAN_RESULT", new HmsScan(text, form)));
                }
            } catch (Exception e) {
                // no code could be read: the "nothing found" result stands
            }
        }
        finish();
    }
}
