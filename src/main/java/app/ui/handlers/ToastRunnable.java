/*
 * Shows one short toast on run, chosen by kind: 0 reports a new version, 2 reports being up to
 * date, and any other value, including the 1 that UpdateChecker passes, reports a network error.
 * It touches the UI, so callers post it with runOnUiThread.
 */
package app.ui.handlers;

import android.widget.Toast;

import cn.com.landaza.zjsuin.MyZJSU;
import cn.com.landaza.zjsuin.R;

/**
 * 弹出短时间提示的运行类
 */
public final class ToastRunnable implements Runnable {
    public final int kind;
    public final MyZJSU activity;

    public ToastRunnable(MyZJSU activity,int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:{
                Toast.makeText(activity, R.string.newVersionFind, Toast.LENGTH_SHORT).show();
                break;
            }
            case 2:{
                Toast.makeText(activity, R.string.upToDate, Toast.LENGTH_SHORT).show();
                break;
            }
            default:{
                Toast.makeText(activity, R.string.networkError, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
