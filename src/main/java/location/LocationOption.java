/*
 * The options of a location request: accuracy mode, whether GPS is asked first, and the delayed
 * callback that LocationClient.startLocation queues.
 */
package location;

public class LocationOption implements Cloneable {
    public enum LocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    public boolean gpsFirst = false;
    public boolean enableCallback = false;
    public long callbackDelay = 30000;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }

    @Override
    public LocationOption clone() {
        try {
            return (LocationOption) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
