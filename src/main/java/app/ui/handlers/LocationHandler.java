/*
 * Receives location fixes and acts on the first successful one. It packs the place and coordinates
 * into JSON and hands them to a ResultRunnable with mode 2 on the activity's UI thread. It then
 * stops and destroys the location client so no further fixes arrive.
 */
package app.ui.handlers;

import android.util.Log;

import cn.com.landaza.zjsuin.MyZJSU;

import location.LocationClient;
import location.LocationListener;
import location.LocationResult;

import org.json.JSONObject;

import tasks.ResultRunnable;

/**
 * 定位结果回调监听器
 */
public final class LocationHandler implements LocationListener {
    public final MyZJSU activity;
    public final LocationClient locator;

    public LocationHandler(MyZJSU activity, LocationClient locator) {
        this.activity = activity;
        this.locator = locator;
    }

    @Override
    public final void onLocationChanged(LocationResult result) {
        // A result with a non-zero error code is ignored without stopping the client, so a later
        // fix can still be handled.
        if (result.errorCode == 0) {
            String place = result.country + "," + result.province + "," + result.city + "," + result.district + "," + result.street;
            // Longitude comes before latitude, e.g. longitude 10.5 and latitude 20.25 give
            // "10.5,20.25".
            String coordinate = result.longitude + "," + result.latitude;
            Log.d("定位地点", place);
            Log.d("定位坐标", coordinate);
            try {
                JSONObject json = new JSONObject();
                json.put("place", place);
                json.put("coordinate", coordinate);
                activity.runOnUiThread(new ResultRunnable(activity, json, 2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            locator.stopLocation();
            locator.destroy();
        }
    }
}
