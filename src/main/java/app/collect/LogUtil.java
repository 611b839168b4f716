/*
 * Holds the component's fixed name and version and logs errors with Log.e, using the class name as
 * tag and the method as message.
 */
package app.collect;

import android.util.Log;

/**
 * 定位组件的信息和错误日志
 */
public final class LogUtil {
    public static final SdkInfo SDK_INFO = new SdkInfo("location", "1.0");

    public static SdkInfo getSdkInfo() {
        return SDK_INFO;
    }

    public static void logError(Throwable th, String className, String method) {
        Log.e(className, method, th);
    }
}
