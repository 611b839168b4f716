/*
 * Adapts BaseStore to StoredEntry objects by casting each stored Object and supplying a fixed
 * expiry, a size limit and accessors for an entry's timestamp, priority and key.
 */
package app.collect;

import android.content.Context;
import android.os.Handler;

/**
 * EntryStore holds StoredEntry objects.
 * Its size limit comes from getMaxSize and its expiry time from getExpiryMillis.
 */
public final class EntryStore extends BaseStore {
    public EntryStore(Context context, String name, Handler handler) {
        super(context, name, handler);
    }

    @Override
    public final long getExpiryMillis() {
        // 120 seconds.
        return 120000;
    }

    @Override
    public final long getMaxSize() {
        return 100;
    }

    @Override
    public final void setTimestamp(Object store, long timestamp) {
        ((StoredEntry) store).timestamp = timestamp;
    }

    @Override
    public final long getTimestamp(Object store) {
        StoredEntry e = (StoredEntry) store;
        // A null entry reads as timestamp 0 rather than throwing.
        return e == null ? 0 : e.timestamp;
    }

    @Override
    public final int getPriority(Object store) {
        StoredEntry e = (StoredEntry) store;
        // A null entry gets priority 99 instead of a field value.
        return e == null ? 99 : e.priority;
    }

    @Override
    public final String getKey(Object store) {
        StoredEntry e = (StoredEntry) store;
        // A null entry yields an empty key rather than a NullPointerException.
        return e == null ? "" : e.getKey();
    }
}
