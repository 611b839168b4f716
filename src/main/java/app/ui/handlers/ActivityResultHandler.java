package app.ui.handlers;

import android.util.Log;

import cn.com.landaza.zjsuin.MyZJSU;

import events.EventSource;

import functions.Consumer;

/**
 * 处理活动回调的处理器
 */
public final class ActivityResultHandler implements androidx.activity.result.b_2, EventSource.Listener, Consumer {
    public final Object target;
    public ActivityResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public void a(Object object) {
        MyZJSU activity = (MyZJSU) target;
        final int DEFAULT_VALUE = MyZJSU.DEFAULT_VALUE;
        Log.d("打开网页出HTTP错误", "活动回调完毕");
        activity.errorReported = false;
    }
}
