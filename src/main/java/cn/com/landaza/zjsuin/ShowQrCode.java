/*
 * Displays a daily QR code for the saved user. onCreate applies the saved theme, optionally forces
 * full screen brightness and shows the date, user and college labels. It then builds the text
 * "username@MMdd", encrypts it with encryptWithDes and renders the Base64 result as a square
 * bitmap sized from the screen width. The flag extra read at start decides whether the up button
 * opens MyZJSU before finishing.
 */
package cn.com.landaza.zjsuin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ShowQrCode extends AppCompatActivity {
    /**
     * Set from the flag extra. SettingActivity passes true when it opens this screen in place of
     * the form, so the up button must then open MyZJSU instead of just closing.
     */
    public boolean returnToMyZjsu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        returnToMyZjsu = getIntent().getBooleanExtra("flag", false);
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        switch (preferences.getInt("theme", 0)) {
            case 1:
                setTheme(R.style.Theme_ZJSUIN_Purple);
                break;
            case 2:
                setTheme(R.style.Theme_ZJSUIN_Teal);
                break;
            case 3:
                setTheme(R.style.Theme_ZJSUIN_Pink);
                break;
            case 4:
                setTheme(R.style.Theme_ZJSUIN_Yellow);
                break;
            case 0:
                setTheme(R.style.Theme_ZJSUIN);
                break;
        }

        super.onCreate(savedInstanceState);
        setTitle(R.string.title_tempCode);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.activity_show_qr_code);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Brightness is overridden only when lighter is set, and the override applies to this
        // window's attributes alone.
        if (preferences.getBoolean("lighter", false)) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            window.setAttributes(lp);
        }

        String username = preferences.getString("username", "");
        TextView tvDate = findViewById(R.id.tv_date);
        tvDate.setText(new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis())));
        TextView tvInfo = findViewById(R.id.tv_qr_user);
        // Missing name or college preferences fall back to the default texts given here.
        tvInfo.setText(new StringBuilder(username).append(" / ").append(preferences.getString("name", "未获取")).toString());
        TextView tvDepartment = findViewById(R.id.tv_qr_department);
        tvDepartment.setText(preferences.getString("college", "未获取学院信息"));

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Half the screen width plus 56 pixels; for example, 1080 px wide gives 540 + 56 = 596 px
        // per side.
        int qrSize = metrics.widthPixels / 2 + 56;
        // The username is joined by @ to the month and day as four digits, so the same user gets a
        // different payload each day.
        String rawString = new StringBuilder(username).append("@").append(new SimpleDateFormat("MMdd").format(new Date(System.currentTimeMillis()))).toString();
        ImageView ivCode = findViewById(R.id.iv_qr);
        try {
            // 设置码的内容
            String content = encryptWithDes(rawString);
            // The bitmap is requested at qrSize by qrSize. A WriterException is rethrown
            // unchecked, which ends onCreate with a crash rather than showing an empty image view.
            Bitmap bitmap = ScanUtil.buildBitmap(content, 0, qrSize, qrSize, null);
            ivCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled, but true is returned for every item, so no other
        // handler sees a selection.
        if (item.getItemId() == android.R.id.home) {
            if (returnToMyZjsu) {
                startActivity(new Intent(this, MyZJSU.class));
            }
            finish();
        }
        return true;
    }

    /**
     * Encrypts with a key decoded from a Base64 literal on every call, encodes the cipher bytes as
     * Base64 and trims the trailing line break that Base64.DEFAULT adds. src.getBytes uses the
     * platform default charset. Any failure, including a bad key or a missing algorithm, is
     * rethrown as IllegalStateException with the same message.
     */
    public String encryptWithDes(String src) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").
                    generateSecret(new DESKeySpec(Base64.decode("BASE64_DES_KEY_PLACEHOLDER", Base64.DEFAULT))));
            byte[] codeByte = cipher.doFinal(src.getBytes());
            return new String(Base64.encode(codeByte, Base64.DEFAULT)).trim();
        } catch (Exception e) {
            throw new IllegalStateException("System doesn't support DES algorithm.");
        }
    }
}
