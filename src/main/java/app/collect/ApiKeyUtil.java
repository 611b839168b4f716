/*
 * Reads the location API key from the app's manifest meta-data, giving null if the package lookup
 * fails or there is no meta-data bundle.
 */
package app.collect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 从清单的meta-data读取定位服务的apikey
 */
public final class ApiKeyUtil {
    public static String getApiKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key also yields null, so callers must handle null in every case.
            return info.metaData == null ? null : info.metaData.getString("location.apikey");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
