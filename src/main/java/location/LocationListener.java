/*
 * Declares the single callback through which a new LocationResult is delivered.
 */
package location;

public interface LocationListener {
    void onLocationChanged(LocationResult locationResult);
}
