/*
 * Converts between Bundles and maps and builds Entry objects. buildEvent and toEntry wrap a Bundle
 * in a BundleHolder. toMap turns a Bundle into a HashMap, and toBundle rebuilds a Bundle from such
 * a map. sendBytes wraps bytes under key "r" for a remote callback, and it is the only method that
 * uses the WebSession, for its log.
 */
package analytics;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import app.analytics.service.BundleHolder;
import app.analytics.service.Entry;
import app.analytics.service.WebSession;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.n0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event helpers of the measurement service: builds an event entry, and hands a byte result back
 * to a waiting caller.
 */
public class EventUtils {
    public final WebSession host;

    public EventUtils(WebSession host) {
        this.host = host;
    }

    /** Builds the event named name with a copy of params; null for an empty name. */
    public Entry buildEvent(String name, Bundle params, String origin, long timestampMillis, boolean custom) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        // Copying keeps later changes the caller makes to params out of the stored event; a null
        // params gives an empty bundle, never null.
        Bundle copy = params != null ? new Bundle(params) : new Bundle();
        return new Entry(name, new BundleHolder(copy), origin, timestampMillis);
    }

    /** The bundle's values by key; with deep, nested bundles (alone or in arrays) become maps too. */
    public static HashMap toMap(Bundle bundle, boolean deep) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Without deep, nested bundles and arrays go into the map as they are. With deep, the
            // recursion follows nesting to any depth, and the non-bundle items of an array stay as
            // they are.
            if (deep && value instanceof Bundle) {
                value = toMap((Bundle) value, true);
            } else if (deep && value instanceof Parcelable[]) {
                ArrayList list = new ArrayList();
                for (Parcelable item : (Parcelable[]) value) {
                    list.add(item instanceof Bundle ? toMap((Bundle) item, true) : item);
                }
                value = list;
            }
            map.put(key, value);
        }
        return map;
    }

    /** The entry to log for an event the rules edited or created, with its parameters as a bundle. */
    public static Entry toEntry(b_2 event) {
        // The origin is always "app" here, whatever the event carried.
        return new Entry(event.a, new BundleHolder(toBundle(event.c)), "app", event.b);
    }

    /** The reverse of toMap: maps become bundles, lists of maps bundle arrays. */
    static Bundle toBundle(Map map) {
        Bundle bundle = new Bundle();
        for (Object key : map.keySet()) {
            String name = (String) key;
            Object value = map.get(key);
            // A null value is kept as a null string entry, so the key survives the round trip.
            if (value == null) {
                bundle.putString(name, null);
            } else if (value instanceof Map) {
                bundle.putBundle(name, toBundle((Map) value));
            } else if (value instanceof List) {
                List list = (List) value;
                Bundle[] items = new Bundle[list.size()];
                for (int i = 0; i < items.length; i++) {
                    // Every list element must be a Map; any other element makes this cast throw
                    // ClassCastException.
                    items[i] = toBundle((Map) list.get(i));
                }
                bundle.putParcelableArray(name, items);
            } else if (value instanceof Double || value instanceof Float) {
                bundle.putDouble(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                bundle.putLong(name, ((Number) value).longValue());
            } else {
                // Anything else, Boolean included, is stored as its toString() text, so true
                // becomes "true".
                bundle.putString(name, value.toString());
            }
        }
        return bundle;
    }

    /** Returns the bytes to the caller's callback; a failing callback is logged. */
    public void sendBytes(n0_2 callback, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("r", data);
        try {
            callback.onResult(bundle);
        } catch (RemoteException e) {
            this.host.log.warn.logWith(e, "Error returning byte array to wrapper");
        }
    }
}
