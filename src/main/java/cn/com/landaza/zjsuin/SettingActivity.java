/*
 * Acts as both the launch gate and the login and preferences form. When a username is saved, the
 * stored APP_version is 42 and the intent does not carry a true "settings" extra, it forwards
 * straight to the QR screen or MyZJSU and finishes without showing the form. Otherwise it fills
 * the form from the "settings" preferences and leaves saving to a listener that receives the
 * form's views. The theme index is applied before the layout is inflated.
 */
package cn.com.landaza.zjsuin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import app.ui.handlers.SaveSettingsListener;
import app.ui.handlers.TargetClickListener;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {
    /**
     * These field defaults hold only until onCreate overwrites them from preferences, which uses
     * the same fallback values.
     */
    public String username = "";
    public String password = "";
    public boolean lighterEnabled = false;
    public boolean tempCodeEnabled = false;
    public boolean defaultShowQr = true;
    public SharedPreferences preferences;
    public int themeIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // preferences and themeIndex are stored on the instance rather than as locals, so they
        // stay reachable after onCreate returns.
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        themeIndex = preferences.getInt("theme", 0);
        switch (themeIndex) {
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
        setContentView(R.layout.activity_setting);

        setTitle(getString(R.string.title_settings));
        username = preferences.getString("username", "");
        // The password is read from the key password2, not password.
        password = preferences.getString("password2", "");
        lighterEnabled = preferences.getBoolean("lighter", false);
        tempCodeEnabled = preferences.getBoolean("tempCode", false);
        defaultShowQr = preferences.getBoolean("defaultShow", true);
        // Example: with a saved username, APP_version 42 and no extra, and with tempCode and
        // defaultShow both true, this opens ShowQrCode with flag true, so its up button later
        // leads to MyZJSU. If either of the two is false, MyZJSU opens directly. An empty
        // username, any other version number or settings=true skips the redirect and shows the
        // form.
        if (!username.equals("") &&
                preferences.getInt("APP_version", -1) == 42 &&
                !getIntent().getBooleanExtra("settings", false)
        ) {
            if (tempCodeEnabled && defaultShowQr) {
                startActivity(new Intent(SettingActivity.this, ShowQrCode.class).putExtra("flag", true));
            } else {
                startActivity(new Intent(SettingActivity.this, MyZJSU.class));
            }
            // finish and return stop here, before findViewById, because the form's views are never
            // set up on this path.
            finish();
            return;
        }

        EditText e1 = findViewById(R.id.stu_no);
        EditText e2 = findViewById(R.id.passwd2);
        Button b1 = findViewById(R.id.button);
        CheckBox cb = findViewById(R.id.checkBox1);
        CheckBox tc = findViewById(R.id.tempCode);
        Button b2 = findViewById(R.id.button_permission);

        RadioButton showQrRB = findViewById(R.id.radioButton1);
        RadioButton showMyZjsuRB = findViewById(R.id.radioButton2);
        RadioButton blueRB = findViewById(R.id.radioButtonBlue);
        RadioButton purpleRB = findViewById(R.id.radioButtonPurple);
        RadioButton tealRB = findViewById(R.id.radioButtonTeal);
        RadioButton pinkRB = findViewById(R.id.radioButtonPink);
        RadioButton yellowRB = findViewById(R.id.radioButtonYellow);

        e1.setText(username);
        e2.setText(password);
        cb.setChecked(lighterEnabled);
        tc.setChecked(tempCodeEnabled);
        // The two radio buttons are set as opposites so exactly one default-screen choice appears
        // selected.
        showQrRB.setChecked(defaultShowQr);
        showMyZjsuRB.setChecked(!defaultShowQr);
        // Only a stored index of 0 to 4 checks a colour button; any other value leaves every one
        // of them unchecked.
        switch (themeIndex) {
            case 1:
                purpleRB.setChecked(true);
                break;
            case 2:
                tealRB.setChecked(true);
                break;
            case 3:
                pinkRB.setChecked(true);
                break;
            case 4:
                yellowRB.setChecked(true);
                break;
            case 0:
                blueRB.setChecked(true);
                break;
        }

        // TargetClickListener gets this activity and index 0. The save listener receives the edit
        // texts, check boxes and radio buttons it reads from.
        b2.setOnClickListener(new TargetClickListener(this, 0));
        b1.setOnClickListener(new SaveSettingsListener(this, e1, e2, cb, tc, showQrRB, blueRB, purpleRB, tealRB, pinkRB));
    }
}
