/*
 * Robolectric test that the QR code screen labels the stored user and shows a code holding that
 * user's encrypted temporary code. It stores a student number and name, starts ShowQrCode, reads
 * the shown bitmap back through ZXing's QR reader, and compares the text with encryptWithDes
 * applied to the number, an at sign and today's month and day.
 */
package cn.com.landaza.zjsuin;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ShowQrCodeTest {
    @Test
    public void showsEncryptedTempCodeOfTheUser() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("username", "20230001").putString("name", "Li").apply();
        ShowQrCode activity = Robolectric.buildActivity(ShowQrCode.class).setup().get();
        // The label joins the number and the name with " / ", as in 20230001 / Li.
        assertEquals("20230001 / Li", ((TextView) activity.findViewById(R.id.tv_qr_user)).getText().toString());

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills the array row by row with ARGB ints, the layout RGBLuminanceSource
        // reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // MMdd gives the month and day, e.g. 0315 on 15 March, which makes the expected plain text
        // 20230001@0315.
        String today = new SimpleDateFormat("MMdd").format(new Date());
        assertEquals(activity.encryptWithDes("20230001@" + today), scanned);
    }
}
