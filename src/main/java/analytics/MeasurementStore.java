/*
 * SQLite helper over one database at version 1 with three tables, all created in onCreate. Event
 * parameters go in as Bundles flattened to Parcel bytes by marshall and come back through
 * unmarshall, which backfillDefaultParams uses to merge defaults into stored rows. queuedBatches
 * reads upload rows back into QueuedBatch objects, parsing the headers and the proto payload.
 * Every call goes through database() for the writable connection.
 */
package analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import app.analytics.service.Entry;
import app.analytics.service.IntegerList;
import app.analytics.service.WebSession;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.t5_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The measurement database: raw events, default event parameters per app and the upload queue.
 */
public class MeasurementStore extends SQLiteOpenHelper {
    public final WebSession host;
    public final MeasurementService service;

    public MeasurementStore(Context context, WebSession host, MeasurementService service) {
        super(context, "google_app_measurement.db", null, 1);
        this.host = host;
        this.service = service;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" keeps these statements harmless should onCreate meet tables that are
        // already there.
        db.execSQL("create table if not exists raw_events (app_id text not null, name text not null, origin text, timestamp integer not null, data blob)");
        db.execSQL("create table if not exists default_event_params (app_id text primary key, parameters blob not null)");
        db.execSQL("create table if not exists upload_queue (app_id text not null, upload_uri text not null, upload_headers text, upload_type integer not null, measurement_batch blob not null, creation_timestamp integer not null, retry_count integer not null default 0, last_upload_timestamp integer not null default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase database() {
        // getWritableDatabase opens or creates the file and may run onCreate, so the first call
        // can do disk work.
        return getWritableDatabase();
    }

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        // Reads the service's started flag, which ensureStarted sets only after this store exists.
        if (!this.service.started) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** The first column of the first row of the query, or defaultValue when there is no row. */
    public long queryLong(String sql, String[] args, long defaultValue) {
        Cursor cursor = database().rawQuery(sql, args);
        try {
            // Only the first row is read. A count(*) query always yields one row, while a query
            // matching nothing returns defaultValue, and the finally below closes the cursor even
            // if getLong throws.
            return cursor.moveToFirst() ? cursor.getLong(0) : defaultValue;
        } finally {
            cursor.close();
        }
    }

    public void insertRawEvent(String appId, Entry event) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("name", event.name);
        values.put("origin", event.origin);
        values.put("timestamp", event.timestamp);
        // Parameters are stored as Parcel bytes, which unmarshall turns back into a Bundle.
        values.put("data", marshall(event.params.bundle));
        database().insert("raw_events", null, values);
    }

    /**
     * Adds the default parameters to the app's events since sinceMillis (optionally only those
     * named name) that do not set them.
     */
    public void backfillDefaultParams(String appId, long sinceMillis, String name, Bundle params) {
        SQLiteDatabase db = database();
        // A null name widens the match to every event of the app since sinceMillis. The args array
        // must line up with the placeholders, two or three of them.
        String where = name == null ? "app_id=? and timestamp >= ?" : "app_id=? and timestamp >= ? and name=?";
        String[] args = name == null ? new String[]{appId, String.valueOf(sinceMillis)} : new String[]{appId, String.valueOf(sinceMillis), name};
        Cursor cursor = db.query("raw_events", new String[]{"rowid", "data"}, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Bundle data = unmarshall(cursor.getBlob(1));
                // Defaults go in first and the stored data is laid over them, so a key the event
                // already set keeps its own value. For example, defaults {a=1, b=2} and data {b=5}
                // give {a=1, b=5}; each row is then rewritten by its rowid.
                Bundle merged = new Bundle(params);
                merged.putAll(data);
                data = merged;
                ContentValues values = new ContentValues();
                values.put("data", marshall(data));
                db.update("raw_events", values, "rowid=?", new String[]{String.valueOf(cursor.getLong(0))});
            }
        } finally {
            cursor.close();
        }
    }

    /** Up to max queued batches of the app, of the upload types in request (all when empty). */
    public List<QueuedBatch> queuedBatches(String appId, IntegerList request, Integer max) {
        ArrayList<QueuedBatch> batches = new ArrayList<>();
        Cursor cursor = database().query("upload_queue",
                new String[]{"rowid", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "creation_timestamp", "last_upload_timestamp", "retry_count"},
                "app_id=?", new String[]{appId}, null, null, "creation_timestamp ASC", String.valueOf(max));
        try {
            while (cursor.moveToNext()) {
                int type = cursor.getInt(4);
                // A null request or an empty value list accepts every type.
                if (request != null && !request.values.isEmpty() && !request.values.contains(type)) {
                    continue;
                }
                HashMap<String, String> headers = new HashMap<>();
                String rawHeaders = cursor.getString(3);
                if (rawHeaders != null) {
                    // Headers are stored one per CR LF separated line as key=value, split at the
                    // first '=' so a value may itself contain '='. A line where '=' is missing or
                    // comes first is skipped, and a later duplicate key replaces the earlier one.
                    for (String line : rawHeaders.split("\r\n")) {
                        int colon = line.indexOf('=');
                        if (colon > 0) {
                            headers.put(line.substring(0, colon), line.substring(colon + 1));
                        }
                    }
                }
                i3_2 payload;
                try {
                    payload = i3_2.parseFrom(cursor.getBlob(1));
                } catch (t5_2 unreadable) {
                    // A payload that fails to parse is skipped, which leaves its row in the queue.
                    continue;
                }
                batches.add(new QueuedBatch(cursor.getLong(0), payload, cursor.getString(2), headers,
                        QueuedBatch.UploadType.of(type), cursor.getLong(5), cursor.getLong(6), cursor.getInt(7)));
            }
        } finally {
            cursor.close();
        }
        return batches;
    }

    private static byte[] marshall(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            // recycle hands the Parcel back to the pool; the byte array from marshall is separate
            // from it.
            parcel.recycle();
        }
    }

    private static Bundle unmarshall(byte[] data) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end, so it is reset to 0 before reading.
            // A null from readBundle is turned into an empty Bundle.
            parcel.setDataPosition(0);
            Bundle bundle = parcel.readBundle(MeasurementStore.class.getClassLoader());
            return bundle != null ? bundle : new Bundle();
        } finally {
            parcel.recycle();
        }
    }
}
