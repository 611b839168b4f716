/*
 * Shows four switches that mirror whether notifications, location, storage and camera are
 * available to the app, and hands each tap to a listener built with this activity and an index.
 * onResume reads every switch state fresh, so coming back from the system screen that
 * openAppSettings opens refreshes them. After a runtime permission dialog,
 * onRequestPermissionsResult updates one switch chosen by the request code. The saved theme index
 * from the "settings" preferences is applied before the layout is inflated.
 */
package cn.com.landaza.zjsuin;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.handlers.PermissionSettingsListener;
import app.ui.handlers.PermissionToggleListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class PermissionManage extends AppCompatActivity {
    public SwitchCompat notificationSwitch;
    public SwitchCompat placeSwitch;
    public SwitchCompat storageSwitch;
    public SwitchCompat cameraSwitch;

    /**
     * The location switch shows as on only when all three entries are granted; onResume stops at
     * the first one that is missing.
     */
    public final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate and setContentView so the inflated views pick
        // up the chosen style. Indices 0 to 4 map to a style, and any other stored value leaves
        // the activity's default theme.
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        int themeIndex = preferences.getInt("theme", 0);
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
        setContentView(R.layout.activity_permission_manage);

        notificationSwitch = findViewById(R.id.switch_notification);
        placeSwitch = findViewById(R.id.switch_place);
        storageSwitch = findViewById(R.id.switch_storage);
        cameraSwitch = findViewById(R.id.switch_camera);

        // Notification and storage share one listener type, and location and camera share the
        // other. Within each pair the index 0 or 1 tells the two switches apart.
        notificationSwitch.setOnClickListener(new PermissionSettingsListener(this, 0));
        placeSwitch.setOnClickListener(new PermissionToggleListener(this, 0));
        storageSwitch.setOnClickListener(new PermissionSettingsListener(this, 1));
        cameraSwitch.setOnClickListener(new PermissionToggleListener(this, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 updates the camera switch, 2 the location switch and 3 the storage
        // switch; any other code changes nothing. Each branch turns its switch on, then turns it
        // off at the first result that is not granted, so one refusal among several permissions
        // leaves it off. An empty result array leaves it on.
        if (requestCode == 1) {
            // cameraSwitch
            cameraSwitch.setChecked(true);
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    cameraSwitch.setChecked(false);
                    return;
                }
            }
        } else if (requestCode == 2) {
            // placeSwitch
            placeSwitch.setChecked(true);
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    placeSwitch.setChecked(false);
                    return;
                }
            }
        } else if (requestCode == 3) {
            // storageSwitch
            storageSwitch.setChecked(true);
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    storageSwitch.setChecked(false);
                    return;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationManagerCompat notificationPermissionChecker = NotificationManagerCompat.from(this);
        // The notification switch reflects the system's per-app notification setting, not a
        // runtime permission check.
        notificationSwitch.setChecked(notificationPermissionChecker.areNotificationsEnabled());

        // The switch starts checked and is cleared at the first missing entry, so it is on only
        // when every entry of locationPermissions is granted.
        placeSwitch.setChecked(true);
        for (String locationPermission : locationPermissions) {
            if (ContextCompat.checkSelfPermission(this, locationPermission) != PackageManager.PERMISSION_GRANTED) {
                placeSwitch.setChecked(false);
                break;
            }
        }

        // From Android 13 (TIRAMISU) the storage switch reflects READ_MEDIA_IMAGES; on older
        // versions it reflects WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storageSwitch.setChecked(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
        } else {
            storageSwitch.setChecked(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        }

        cameraSwitch.setChecked(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Opens the system's details screen for this app. The data URI is built as package:<this
     * package name>, which is how that screen picks the app to show. Returning from it triggers
     * onResume, which re-reads every switch.
     */
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        startActivity(intent);
    }
}
