/*
 * Stand-in for the scan kit (not served): the code types and view type of a scan.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int[] scanTypes;
    public final int viewType;

    public HmsScanAnalyzerOptions(int[] scanTypes, int viewType) {
        this.scanTypes = scanTypes;
        this.viewType = viewType;
    }

    public static class Creator {
        public int[] scanTypes = new int[0];
        public int viewType;

        public Creator setHmsScanTypes(int... types) {
            scanTypes = types;
            return this;
        }

        public Creator setViewType(int type) {
            viewType = type;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes, viewType);
        }
    }
}
