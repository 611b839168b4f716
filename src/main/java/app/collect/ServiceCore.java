/*
 * Backs the location service: start creates a worker thread and an entry store on its handler, and
 * bind hands out a LocalBinder through which clients reach this core. locate runs fix on the
 * worker and sends the result as message 1 to the caller's handler. fix takes the last known
 * location from the providers in the order the option asks, reverse-geocodes it and stores it.
 * start must run before locate or fix, since both use worker and store.
 */
package app.collect;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import location.LocationOption;
import location.LocationResult;

/**
 * 定位服务的核心：在工作线程上从系统定位服务取位置，逆地理编码后发回，并保存最近的定位结果
 */
public final class ServiceCore {
    public final Service service;
    public Worker worker;
    public EntryStore store;

    public ServiceCore(Service service) {
        this.service = service;
    }

    public void start() {
        worker = new Worker();
        store = new EntryStore(service, "fixes", worker.handler);
    }

    public IBinder bind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * 在工作线程上定位一次，结果作为消息1发给reply
     */
    public void locate(LocationOption option, Handler reply) {
        // Because fix runs on the worker thread, geocoding does not block the caller; the reply is
        // handled on the looper that reply belongs to.
        worker.handler.post(() -> reply.obtainMessage(1, fix(option)).sendToTarget());
    }

    public LocationResult fix(LocationOption option) {
        // Fully qualified because app.collect has its own LocationManager.
        android.location.LocationManager system = (android.location.LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.gpsFirst
                ? new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}
                : new String[]{android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.GPS_PROVIDER};
        Location location = null;
        for (String provider : providers) {
            try {
                // Without location permission this throws SecurityException, which is logged
                // before the next provider is tried.
                location = system.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                LogUtil.logError(e, "ApsServiceCore", provider);
            }
            if (location != null) break;
        }
        LocationResult result = new LocationResult();
        if (location == null) {
            // Neither provider had a cached location, so only errorCode is set and nothing is
            // stored.
            result.errorCode = 12;
            return result;
        }
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        try {
            // Asks for one address in the Chinese locale; any exception is logged and leaves the
            // address fields empty while the coordinates stay set.
            List<Address> addresses = new Geocoder(service, Locale.CHINA).getFromLocation(result.latitude, result.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                result.country = Objects.toString(address.getCountryName(), "");
                result.province = Objects.toString(address.getAdminArea(), "");
                result.city = Objects.toString(address.getLocality(), "");
                result.district = Objects.toString(address.getSubLocality(), "");
                result.street = Objects.toString(address.getThoroughfare(), "");
            }
        } catch (Exception e) {
            LogUtil.logError(e, "ApsServiceCore", "geocode");
        }
        // Priority is 1 when the fix came from the preferred first provider and 0 otherwise; with
        // gpsFirst, a GPS fix gets 1 and a network fix gets 0.
        store.put(new StoredEntry(result, location.getProvider() == null ? 0 : providers[0].equals(location.getProvider()) ? 1 : 0));
        return result;
    }

    public final class LocalBinder extends Binder {
        public ServiceCore getCore() {
            return ServiceCore.this;
        }
    }

    /**
     * 定位工作线程，消息11让它停止
     */
    public static final class Worker {
        public final HandlerThread thread = new HandlerThread("location");
        public final Handler handler;

        public Worker() {
            thread.start();
            handler = new Handler(thread.getLooper(), msg -> {
                // quitSafely lets messages already due run before the looper stops.
                if (msg.what == 11) thread.quitSafely();
                return true;
            });
        }
    }
}
