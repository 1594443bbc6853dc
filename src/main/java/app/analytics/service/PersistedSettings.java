/*
 * Reads and writes service settings in one SharedPreferences instance. BundleStore turns each int
 * or long array of a Bundle into one text entry and back. getUriSources rebuilds a map from source
 * id to time out of the two parallel arrays that uriStore keeps under the "uri_sources" key.
 */
package app.analytics.service;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

// Settings of the measurement service kept in shared preferences, among them the times at which
// trigger URI sources were last registered.
public class PersistedSettings {

    public final SharedPreferences prefs;

    // Stores the "uriSources" / "uriTimestamps" arrays.
    public final BundleStore uriStore;

    public PersistedSettings(SharedPreferences prefs) {
        this.prefs = prefs;
        // With this key the arrays are stored under the preference keys "uri_sources_uriSources"
        // and "uri_sources_uriTimestamps".
        this.uriStore = new BundleStore(prefs, "uri_sources");
    }

    // Source id -> time of its last registered trigger URI.
    public SparseArray<Long> getUriSources() {
        SparseArray<Long> sources = new SparseArray<>();
        Bundle bundle = uriStore.load();
        int[] ids = bundle.getIntArray("uriSources");
        long[] times = bundle.getLongArray("uriTimestamps");
        // Both arrays must exist and pair up index by index. If either is missing or their lengths
        // differ, an empty map is returned rather than a partial one.
        if (ids == null || times == null || ids.length != times.length) {
            return sources;
        }
        for (int i = 0; i < ids.length; i++) {
            // A repeated id replaces the earlier entry, so the later time in the arrays wins.
            sources.put(ids[i], times[i]);
        }
        return sources;
    }

    // Keeps the int and long arrays of a bundle as comma separated lists under key + "_" + name.
    public static class BundleStore {
        public final SharedPreferences prefs;

        public final String key;

        public BundleStore(SharedPreferences prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        /**
         * Writes every array in the bundle as a type letter followed by comma-joined values:
         * int[]{7,9} becomes "i,7,9" and an empty long[] becomes "l". Other value types are
         * skipped, and entries for names not in the bundle stay as they were. apply() changes the
         * in-memory values at once and writes to disk in the background.
         */
        public void save(Bundle bundle) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String name : bundle.keySet()) {
                Object value = bundle.get(name);
                StringBuilder text = new StringBuilder(value instanceof int[] ? "i" : "l");
                if (value instanceof int[]) {
                    for (int v : (int[]) value) {
                        text.append(',').append(v);
                    }
                } else if (value instanceof long[]) {
                    for (long v : (long[]) value) {
                        text.append(',').append(v);
                    }
                } else {
                    continue;
                }
                editor.putString(key + "_" + name, text.toString());
            }
            editor.apply();
        }

        public Bundle load() {
            Bundle bundle = new Bundle();
            String prefix = key + "_";
            for (String prefKey : prefs.getAll().keySet()) {
                if (!prefKey.startsWith(prefix)) {
                    continue;
                }
                // The first part gives the element type, and anything but "i" is read as long. A
                // bare type letter gives an empty array, and a part that is not a number throws
                // NumberFormatException.
                String[] parts = prefs.getString(prefKey, "l").split(",");
                String name = prefKey.substring(prefix.length());
                if (parts[0].equals("i")) {
                    int[] values = new int[parts.length - 1];
                    for (int i = 1; i < parts.length; i++) {
                        values[i - 1] = Integer.parseInt(parts[i]);
                    }
                    bundle.putIntArray(name, values);
                } else {
                    long[] values = new long[parts.length - 1];
                    for (int i = 1; i < parts.length; i++) {
                        values[i - 1] = Long.parseLong(parts[i]);
                    }
                    bundle.putLongArray(name, values);
                }
            }
            return bundle;
        }
    }
}
