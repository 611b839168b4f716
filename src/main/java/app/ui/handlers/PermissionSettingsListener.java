/*
 * Click listener for the PermissionManage screen whose behaviour is picked by kind. Kind 0 opens
 * the system notification settings for this app. Any other kind follows the storage switch: it
 * requests storage permissions when the switch is on and opens the app settings when it is off.
 */
package app.ui.handlers;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import cn.com.landaza.zjsuin.PermissionManage;

import androidx.core.app.ActivityCompat;

/**
 * 跳转到应用通知设置界面，或在存储开关点击时确定权限申请或取消
 */
public final class PermissionSettingsListener implements View.OnClickListener {
    public final int kind;
    public final PermissionManage manage;

    public PermissionSettingsListener(PermissionManage manage,int kind) {
        this.kind = kind;
        this.manage = manage;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:{
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, manage.getPackageName());
                    intent.putExtra("app_package", manage.getPackageName());
                    intent.putExtra("app_uid", manage.getApplicationInfo().uid);
                    // The package is given both as the standard extra and as app_package plus
                    // app_uid; any exception in building or starting the intent falls back to
                    // openAppSettings.
                    manage.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    manage.openAppSettings();
                }
                break;
            }
            default:{
                // A switch has already toggled when its click listener runs, so checked here means
                // storage access is being turned on.
                if (manage.storageSwitch.isChecked()) {
                    // From API 33 storage access is split into media-type permissions, requested
                    // together with READ_EXTERNAL_STORAGE; older versions request
                    // WRITE_EXTERNAL_STORAGE, and both use request code 3.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.requestPermissions(manage, new String[]{
                                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE},
                                3);
                    } else {
                        ActivityCompat.requestPermissions(manage, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    }
                } else {
                    manage.openAppSettings();
                }
            }
        }
    }
}
