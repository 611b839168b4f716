/*
 * Wraps one result with a store timestamp and priority; the key is longitude then latitude joined
 * by a comma, such as "120.39,30.31".
 */
package app.collect;

import location.LocationResult;

/**
 * 保存在EntryStore里的一次定位结果
 */
public final class StoredEntry {
    public final LocationResult result;
    public long timestamp;
    public int priority;

    public StoredEntry(LocationResult result, int priority) {
        this.result = result;
        this.priority = priority;
    }

    public String getKey() {
        return result.longitude + "," + result.latitude;
    }
}
