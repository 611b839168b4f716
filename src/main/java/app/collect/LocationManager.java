/*
 * Runs a client's location requests through one handler, which sets the option, starts, stops or
 * destroys, and delivers results. A start binds LocationService once; when the binder arrives, its
 * ServiceCore is asked to locate and replies to this same handler with message 1. Each result is
 * kept in lastResult but reaches the listener only while started, and message 13 replays it.
 */
package app.collect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import location.LocationListener;
import location.LocationOption;
import location.LocationResult;
import location.LocationService;

/**
 * 处理LocationClient的编号消息：1018设置参数，1003开始，1004停止，1011销毁，13回调最近结果；
 * 开始时绑定LocationService，由它的ServiceCore取位置，结果以消息1回到这里交给监听器
 */
public final class LocationManager implements ServiceConnection {
    public final Context context;
    public LocationOption option = new LocationOption();
    public Handler handler;
    public boolean destroyed = false;
    public LocationListener listener;
    public ServiceCore core;
    public LocationResult lastResult;
    public boolean started = false, bound = false;

    public LocationManager(Context context, Intent intent, Looper looper) {
        this.context = context.getApplicationContext();
        // Without a looper it falls back to the main looper, so handle and the listener callbacks
        // then run on the main thread.
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper(), this::handle);
    }

    public void sendMessage(int what, Object obj, long delay) {
        handler.sendMessageDelayed(handler.obtainMessage(what, obj), delay);
    }

    public boolean handle(Message msg) {
        switch (msg.what) {
            case 1018 -> option = (LocationOption) msg.obj;
            case 1003 -> {
                started = true;
                // If the core is not connected and no bind is pending, bind; onServiceConnected
                // then issues the locate because started is already true.
                if (core != null) core.locate(option, handler);
                else if (!bound) bound = context.bindService(new Intent(context, LocationService.class), this, Context.BIND_AUTO_CREATE);
            }
            case 1004 -> started = false;
            case 1011 -> {
                started = false;
                // Clears pending messages, including delayed requests and undelivered results,
                // before unbinding so none arrive after destroy.
                handler.removeCallbacksAndMessages(null);
                if (bound) context.unbindService(this);
                bound = false;
                core = null;
            }
            case 1 -> {
                lastResult = (LocationResult) msg.obj;
                if (started && listener != null) listener.onLocationChanged(lastResult);
            }
            case 13 -> {
                if (started && lastResult != null && listener != null) listener.onLocationChanged(lastResult);
            }
        }
        // Returning true marks every message as handled; unknown codes are ignored.
        return true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder instanceof ServiceCore.LocalBinder) {
            core = ((ServiceCore.LocalBinder) binder).getCore();
            // Covers a start that arrived while the bind was still pending.
            if (started) core.locate(option, handler);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        core = null;
    }
}
