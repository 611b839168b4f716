/*
 * Validates and saves the settings form of SettingActivity when Save is clicked. The username and
 * password are copied into the activity before validation, so those fields change even when saving
 * is refused. Only when both are non-empty are the check box and radio states copied as well.
 * Everything is then written to the activity's preferences in one apply, and the user is sent on
 * to a fresh MyZJSU activity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.com.landaza.zjsuin.MyZJSU;
import cn.com.landaza.zjsuin.R;
import cn.com.landaza.zjsuin.SettingActivity;

/**
 * 设置界面的保存点击响应监听器
 */
public final class SaveSettingsListener implements View.OnClickListener {
    /**
     * The views are captured at construction but only read at click time, so they give whatever
     * the user has entered by then.
     */
    public final SettingActivity activity;
    public final EditText usernameInput;
    public final EditText passwordInput;
    public final CheckBox lighterCheck;
    public final CheckBox tempCodeCheck;
    public final RadioButton defaultShowButton;
    public final RadioButton theme0Button;
    public final RadioButton theme1Button;
    public final RadioButton theme2Button;
    public final RadioButton theme3Button;

    public SaveSettingsListener(SettingActivity activity, EditText usernameInput, EditText passwordInput,
                                CheckBox lighterCheck, CheckBox tempCodeCheck, RadioButton defaultShowButton,
                                RadioButton theme0Button, RadioButton theme1Button,
                                RadioButton theme2Button, RadioButton theme3Button) {
        this.activity = activity;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.lighterCheck = lighterCheck;
        this.tempCodeCheck = tempCodeCheck;
        this.defaultShowButton = defaultShowButton;
        this.theme0Button = theme0Button;
        this.theme1Button = theme1Button;
        this.theme2Button = theme2Button;
        this.theme3Button = theme3Button;
    }

    @Override
    public final void onClick(View view) {
        activity.username = usernameInput.getText().toString();
        activity.password = passwordInput.getText().toString();
        // The username is checked before the password, so with both empty only the empty-username
        // toast appears and nothing is saved.
        if (activity.username.equals("")) {
            Toast.makeText(activity, R.string.emptyUsername, Toast.LENGTH_SHORT).show();
        } else if (activity.password.equals("")) {
            Toast.makeText(activity, R.string.emptyPassword2, Toast.LENGTH_SHORT).show();
        } else {
            activity.lighterEnabled = lighterCheck.isChecked();
            activity.tempCodeEnabled = tempCodeCheck.isChecked();
            activity.defaultShowQr = defaultShowButton.isChecked();
            // The first checked button in order 0 to 3 wins; when none of the four is checked,
            // themeIndex becomes 4.
            if (theme0Button.isChecked()) {
                activity.themeIndex = 0;
            } else if (theme1Button.isChecked()) {
                activity.themeIndex = 1;
            } else if (theme2Button.isChecked()) {
                activity.themeIndex = 2;
            } else if (theme3Button.isChecked()) {
                activity.themeIndex = 3;
            } else {
                activity.themeIndex = 4;
            }
            // All values go through one editor, and apply writes them asynchronously; the password
            // is stored under the key password2, and APP_version is always written as 42.
            activity.preferences.edit().putString("username", activity.username).putString("password2",
                    activity.password).putBoolean("lighter", activity.lighterEnabled).putBoolean(
                    "tempCode", activity.tempCodeEnabled).putBoolean("defaultShow",
                    activity.defaultShowQr).putInt("theme", activity.themeIndex).putInt("APP_version", 42).apply();
            Toast.makeText(activity, R.string.saveSuccess, Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, MyZJSU.class));
            activity.finish();
        }
    }
}
