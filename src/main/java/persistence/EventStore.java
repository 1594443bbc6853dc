/*
 * Wraps a SQLiteOpenHelper to reach the writable event database. It has two helpers for callers:
 * one runs a Mapper over a cursor and always closes the cursor, the other runs a Mapper inside one
 * transaction. recordDropped keeps one counter row per log source and reason in log_event_dropped.
 * It adds to that row when it exists and creates the row when it does not.
 */
package persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import functions.Mapper;
import metrics.DropReason;

/**
 * The SQLite store of transport events (table events) and of the counts of events dropped
 * without being sent (table log_event_dropped, per log source and reason).
 */
public class EventStore {

    /** Gives the current time. */
    public interface Clock {
        long currentTimeMs();
    }

    /** Limits of the store. */
    public static class Config {
        /** Events older than this (milliseconds) are cleaned up. */
        public long eventCleanUpAgeMs;
    }

    public final SQLiteOpenHelper helper;
    public final Clock clock;
    public final Config config;

    public EventStore(SQLiteOpenHelper helper, Clock clock, Config config) {
        this.helper = helper;
        this.clock = clock;
        this.config = config;
    }

    /** The writable database. */
    public SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper opens or creates the database when it is first needed.
        return this.helper.getWritableDatabase();
    }

    /** Applies function to cursor and gives its result; the cursor is closed afterwards. */
    public static Object withCursor(Cursor cursor, Mapper function) {
        try {
            return function.apply(cursor);
        } finally {
            // Closing in finally releases the cursor even when function throws.
            cursor.close();
        }
    }

    /** Runs function on the database in one transaction and gives its result. */
    public Object inTransaction(Mapper function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            // Marked successful only after function returns normally; if it throws, this line is
            // skipped.
            db.setTransactionSuccessful();
            return result;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, otherwise it
            // rolls back every change made by function.
            db.endTransaction();
        }
    }

    /** Adds count to the events of logSource dropped for reason. */
    public void recordDropped(int count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        String[] args = {logSource, String.valueOf(reason.number)};
        // The lookup decides between adding to an existing counter and starting a new one.
        Cursor cursor = db.rawQuery("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
        try {
            if (cursor.moveToFirst()) {
                // The addition happens in SQL on the stored value, e.g. a stored 5 plus count 3
                // leaves 8.
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[]{count, logSource, reason.number});
            } else {
                // The first drop for this source and reason starts the row at count.
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.number);
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
        } finally {
            cursor.close();
        }
    }
}
