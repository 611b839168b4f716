/*
 * One location fix: errorCode 0 with the address and coordinates, or a non-zero errorCode.
 */
package location;

public class LocationResult {
    public int errorCode = 0;
    public String country = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String street = "";
    public double longitude = 0.0d;
    public double latitude = 0.0d;
}
