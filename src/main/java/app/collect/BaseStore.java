/*
 * Keeps entries in insertion order under a key that the subclass defines, and stamps each entry
 * with the time it is put. Subclasses supply the expiry age, the capacity and accessors for
 * timestamp, priority and key. Every put and every read calls trim, which first drops expired
 * entries and then evicts until the count fits.
 */
package app.collect;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 按键保存条目：超过getExpiryMillis的条目过期，超过getMaxSize时先丢弃优先级最低、其中最旧的条目
 */
public abstract class BaseStore {
    public final Context context;
    public final String name;
    public final Handler handler;
    public final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();

    public BaseStore(Context context, String name, Handler handler) {
        this.context = context;
        this.name = name;
        this.handler = handler;
    }

    public abstract long getExpiryMillis();

    public abstract long getMaxSize();

    public abstract void setTimestamp(Object store, long timestamp);

    public abstract long getTimestamp(Object store);

    public abstract int getPriority(Object store);

    public abstract String getKey(Object store);

    public synchronized void put(Object entry) {
        setTimestamp(entry, System.currentTimeMillis());
        // Removing before re-adding moves a replaced key to the end of the order instead of
        // leaving it in its old slot.
        entries.remove(getKey(entry));
        entries.put(getKey(entry), entry);
        trim();
    }

    public synchronized List<Object> values() {
        trim();
        return new ArrayList<>(entries.values());
    }

    public void trim() {
        long now = System.currentTimeMillis();
        entries.values().removeIf(e -> now - getTimestamp(e) > getExpiryMillis());
        // Example: with max 2 and entries of priority 1, 0, 0 stamped 5, 3, 4, the priority-0
        // entry stamped 3 is dropped.
        while (entries.size() > getMaxSize()) {
            Object drop = null;
            for (Object e : entries.values()) {
                if (drop == null || getPriority(e) < getPriority(drop)
                        || (getPriority(e) == getPriority(drop) && getTimestamp(e) < getTimestamp(drop))) {
                    drop = e;
                }
            }
            entries.remove(getKey(drop));
        }
    }
}
