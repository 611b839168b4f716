/*
 * Holds GPS, Wi-Fi, network and mode details for a location fix, with set defaults, and copies
 * them field by field in clone.
 */
package location;

import app.collect.LogUtil;

public class QualityReport implements Cloneable {
    public boolean gpsAble = false;
    public int gpsSatellites = 0;
    public int gpsStatus = 3;
    public long gpsTime = 0;
    public int locationMode = 2;
    public String networkType = "UNKNOWN";
    public boolean wifiAble = false;

    @Override
    public QualityReport clone() {
        // The copy is built with new and filled one field at a time, so networkType refers to the
        // same String; a failed copy step is logged and the partly filled copy still returned.
        QualityReport qualityReport = new QualityReport();
        try {
            super.clone();
        } catch (Throwable th) {
        }
        try {
            qualityReport.locationMode = this.locationMode;
            qualityReport.gpsSatellites = this.gpsSatellites;
            qualityReport.wifiAble = this.wifiAble;
            qualityReport.gpsTime = this.gpsTime;
            qualityReport.networkType = this.networkType;
            qualityReport.gpsStatus = this.gpsStatus;
            qualityReport.gpsAble = this.gpsAble;
        } catch (Throwable th2) {
            LogUtil.logError(th2, "AMapLocationQualityReport", "clone");
        }
        return qualityReport;
    }
}
