/*
 * Click listener for the location switch (kind 0) and the camera switch (any other kind) on the
 * PermissionManage screen. A switch just turned on requests its permission, with request code 2
 * for location and 1 for camera. A switch turned off opens the app settings instead.
 */
package app.ui.handlers;

import android.Manifest;
import android.view.View;

import cn.com.landaza.zjsuin.PermissionManage;

import androidx.core.app.ActivityCompat;

/**
 * 在权限详情页面在开关点击时确定权限申请或取消
 */
public final class PermissionToggleListener implements View.OnClickListener {
    public final int kind;
    public final PermissionManage manage;

    public PermissionToggleListener(PermissionManage manage,int kind) {
        this.kind = kind;
        this.manage = manage;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:{
                if (manage.placeSwitch.isChecked()) {
                    // The location permission set comes from the activity's locationPermissions
                    // field rather than being built here.
                    ActivityCompat.requestPermissions(manage, manage.locationPermissions, 2);
                } else {
                    manage.openAppSettings();
                }
                break;
            }
            default:{
                if (manage.cameraSwitch.isChecked()) {
                    ActivityCompat.requestPermissions(manage, new String[]{
                            Manifest.permission.CAMERA}, 1);
                } else {
                    manage.openAppSettings();
                }
            }
        }
    }
}
