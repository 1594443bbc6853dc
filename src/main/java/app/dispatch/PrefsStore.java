/*
 * Caches two identity strings read from SharedPreferences and creates the device id on the first
 * load. Reads and writes synchronize on this object, which AppStateManager also locks directly
 * around load and field reads.
 */
package app.dispatch;

import android.content.SharedPreferences;

import java.util.UUID;

// Identity of the analytics user kept in shared preferences: the distinct id set by the app and
// the device id made on first use; read once (load) and then kept in memory.
public class PrefsStore {

    public final SharedPreferences prefs;

    public boolean loaded;

    public String distinctId;

    public String deviceId;

    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public synchronized void load() {
        distinctId = prefs.getString("events_distinct_id", null);
        deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            // A random UUID is created only when none is stored. apply saves it asynchronously,
            // and the in-memory copy is used meanwhile.
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
        loaded = true;
    }

    // Whether a distinct id set by the app was stored.
    public synchronized boolean hadPersistedDistinctId() {
        // Reads storage directly, so it reflects a reset even before the next load.
        return prefs.contains("events_distinct_id");
    }
}
