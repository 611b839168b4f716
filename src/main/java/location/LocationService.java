/*
 * An Android Service that hands binding and startup to a ServiceCore and manages foreground state
 * from start intents. onCreate makes the core only if absent and starts it, onBind returns its
 * binder, and onDestroy posts message 11 to its worker's handler and leaves foreground.
 * onStartCommand reads int extra g: 1 enters foreground with a notification and counts it, 2
 * lowers the count and drops foreground fully only at zero.
 */
package location;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.collect.ServiceCore;
import app.collect.LogUtil;

public class LocationService extends Service {
    /**
     * Counts foreground requests not yet released; the decrement below never takes it under zero.
     */
    public int foregroundCount = 0;
    public boolean isForeground = false;
    public ServiceCore serviceCore;

    @Override
    public IBinder onBind(Intent intent) {
        try {
            return this.serviceCore.bind(intent);
        } catch (Throwable th) {
            LogUtil.logError(th, "APSService", "onBind");
            return null;
        }
    }

    @Override
    public void onCreate() {
        try {
            if (this.serviceCore == null) {
                this.serviceCore = new ServiceCore(this);
            }
            this.serviceCore.start();
        } catch (Throwable th) {
            LogUtil.logError(th, "APSService", "onCreate");
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        try {
            if (this.serviceCore != null) {
                try {
                    if (this.serviceCore.worker != null) {
                        this.serviceCore.worker.handler.sendEmptyMessage(11);
                    }
                } catch (Throwable th) {
                    LogUtil.logError(th, "ApsServiceCore", "onDestroy");
                }
            }
            if (this.isForeground) {
                stopForeground(true);
            }
        } catch (Throwable th2) {
            LogUtil.logError(th2, "APSService", "onDestroy");
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                int request = intent.getIntExtra("g", 0);
                if (request == 1) {
                    int notificationId = intent.getIntExtra("i", 0);
                    Notification notification = intent.getParcelableExtra("h");
                    // An id of 0 or a missing notification is ignored and leaves the state
                    // unchanged.
                    if (notificationId != 0 && notification != null) {
                        startForeground(notificationId, notification);
                        this.isForeground = true;
                        this.foregroundCount++;
                    }
                } else if (request == 2) {
                    // Extra j, true by default, decides whether this request releases one count.
                    // Example: count 2 with j true leaves 1, so stopForeground(false) keeps the
                    // notification shown.
                    if (intent.getBooleanExtra("j", true)) {
                        if (this.foregroundCount > 0) {
                            this.foregroundCount--;
                        }
                    }
                    if (this.foregroundCount <= 0) {
                        stopForeground(true);
                        this.isForeground = false;
                    } else {
                        stopForeground(false);
                    }
                }
            } catch (Throwable th) {
                LogUtil.logError(th, "APSService", "onStartCommand");
            }
        }
        // Errors above are logged.
        return START_STICKY_COMPATIBILITY;
    }
}
