/*
 * Dispatches a click by kind on an untyped target. Kind 0 treats the target as a SettingActivity
 * and opens PermissionManage. Any other kind treats it as an InputFragment, clears its text field
 * and then refreshes it.
 */
package app.ui.handlers;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import cn.com.landaza.zjsuin.PermissionManage;
import cn.com.landaza.zjsuin.SettingActivity;

/**
 *在点击时与目标交互
 */
public final class TargetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public TargetClickListener(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:{
                final SettingActivity activity = (SettingActivity) target;
                activity.startActivity(new Intent(activity, PermissionManage.class));
                break;
            }
            default:{
                // A target of the wrong type for its kind throws ClassCastException here or at the
                // cast in case 0.
                widgets.InputFragment inputFragment = (widgets.InputFragment) target;
                EditText input = inputFragment.input;
                // When the fragment has no input view, nothing happens, not even a refresh; a null
                // Editable still leads to a refresh.
                if (input != null) {
                    Editable editable = input.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    inputFragment.refresh();
                }
            }
        }
    }
}
