/*
 * A Mapper that takes a SQLiteDatabase and returns a list of TransportTarget. Only kind 27 fills
 * the list; every other kind gives an empty list.
 */
package queries;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import functions.Mapper;

import java.util.ArrayList;

import transport.TransportTarget;

/**
 * A read of the event store, by kind; kind 27 lists the transports that stored events are waiting
 * for (one target per transport name).
 */
public class QueryFunction implements Mapper {

    /** A transport, named as in the events table. */
    public static class NamedTarget implements TransportTarget {
        public final String name;

        public NamedTarget(String name) {
            this.name = name;
        }
    }

    public final int kind;

    public QueryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // The cast fails if apply is given anything but a database.
        SQLiteDatabase db = (SQLiteDatabase) value;
        ArrayList<TransportTarget> targets = new ArrayList<>();
        if (kind == 27) {
            // DISTINCT gives one row per transport name, however many events share it, and no
            // parameters are bound.
            Cursor cursor = db.rawQuery("SELECT DISTINCT transport_name FROM events", new String[0]);
            try {
                while (cursor.moveToNext()) {
                    targets.add(new NamedTarget(cursor.getString(0)));
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        return targets;
    }
}
