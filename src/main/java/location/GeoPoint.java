/*
 * A latitude and longitude pair that can pass through a Parcel. The two-argument constructor
 * clamps latitude to [-90, 90] and longitude to [-180, 180]. writeToParcel writes longitude first
 * and the Parcel constructor reads it first, so the two orders must stay matched.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoPoint implements Parcelable {
    public static final Parcelable.Creator<GeoPoint> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new GeoPoint(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new GeoPoint[i];
        }
    };
    public double latitude = 0.0d;
    public double longitude = 0.0d;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Sums the coordinates, scales by one million and truncates: (1.5, 2.25) gives 3750000.
        // Points equal under equals hash alike, but distinct points can collide.
        return Double.valueOf((this.latitude + this.longitude) * 1000000.0d).intValue();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(this.longitude);
        parcel.writeDouble(this.latitude);
    }

    public GeoPoint() {
    }

    /**
     * d is latitude and d2 longitude; out-of-range values are clamped, not rejected, so (95, -200)
     * stores 90 and -180.
     */
    public GeoPoint(double d, double d2) {
        if (d2 > 180.0d) {
            d2 = 180.0d;
        }
        if (d2 < -180.0d) {
            d2 = -180.0d;
        }
        if (d > 90.0d) {
            d = 90.0d;
        }
        if (d < -90.0d) {
            d = -90.0d;
        }
        this.longitude = d2;
        this.latitude = d;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GeoPoint)) {
            return false;
        }
        GeoPoint geoPoint = (GeoPoint) obj;
        // Compares exact double values, with no tolerance.
        if (this.latitude != geoPoint.latitude) {
            return false;
        }
        return this.longitude == geoPoint.longitude;
    }

    public GeoPoint(Parcel parcel) {
        this.longitude = parcel.readDouble();
        this.latitude = parcel.readDouble();
    }
}
