/*
 * Robolectric tests of the settings and permission screens: saving a student number, password and
 * theme; forwarding straight on when settings are already stored; and showing and requesting
 * runtime permissions. Each test builds its activity with setup(), which takes it through create,
 * start and resume. It then drives the views and checks the stored preferences, the started
 * intents and the last permission request through Robolectric shadows. The first two tests both
 * use the "settings" preferences file, which Robolectric resets between tests.
 */
package cn.com.landaza.zjsuin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void savesSettingsAndOpensMyZjsu() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.stu_no)).setText("20230001");
        // With only the student number filled in, the click must be refused with the empty
        // second-password toast.
        activity.findViewById(R.id.button).performClick();
        assertEquals(activity.getString(R.string.emptyPassword2), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.passwd2)).setText("secret");
        // Choosing the teal radio button is what the test expects to be stored as theme 2 below.
        activity.findViewById(R.id.radioButtonTeal).performClick();
        activity.findViewById(R.id.button).performClick();
        SharedPreferences prefs = activity.getSharedPreferences("settings", 0);
        assertEquals("secret", prefs.getString("password2", ""));
        assertEquals(2, prefs.getInt("theme", 0));
        // Saved settings lead on to MyZJSU, and the settings activity must also be finishing.
        assertEquals(MyZJSU.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedSettingsForwardToTempCodeOnStart() {
        // The preferences are written before the activity is built, so its start already sees a
        // stored user with the tempCode flag set.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("username", "20230001").putInt("APP_version", 42)
                .putBoolean("tempCode", true).putBoolean("defaultShow", true).putInt("theme", 4).apply();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowQrCode.class.getName(), next.getComponent().getClassName());
        // The forwarded intent must carry flag set to true.
        assertTrue(next.getBooleanExtra("flag", false));
    }

    @Test
    public void permissionSwitchesShowGrantsAndAsk() {
        // Only the camera is granted, so the camera switch must start on and the location switch
        // off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionManage activity = Robolectric.buildActivity(PermissionManage.class).setup().get();
        assertTrue(activity.cameraSwitch.isChecked());
        assertFalse(activity.placeSwitch.isChecked());
        activity.placeSwitch.performClick();
        // Clicking the location switch must request its permissions with request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The results use 0 for PERMISSION_GRANTED and -1 for PERMISSION_DENIED, so one denial
        // among three must still leave the location switch off.
        activity.onRequestPermissionsResult(2, activity.locationPermissions, new int[]{0, -1, 0});
        assertFalse(activity.placeSwitch.isChecked());
        activity.cameraSwitch.performClick();
        // Clicking the switch of an already granted permission opens the app's system details page
        // instead of asking again.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
