/*
 * An immutable bundle of the context, version and file name used for the event store.
 * SCHEMA_VERSION gives the current schema version, which is 1.
 */
package storage;

import android.content.Context;

/** The event store's database: the context it lives in, its schema version and its file name. */
public class EventDatabase {
    /** Version of the event store's schema. */
    public static final int SCHEMA_VERSION = 1;

    public final Context context;
    public final int version;
    public final String name;

    public EventDatabase(Context context, int version, String name) {
        this.context = context;
        this.version = version;
        this.name = name;
    }
}
