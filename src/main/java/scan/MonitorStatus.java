/*
 * Keeps a map from region to RegionState in memory and serializes the whole map with Java object
 * streams to a single private file. restore replaces the map with the saved copy and clears
 * restorePending; save overwrites the file with the current map. Both methods swallow failures, so
 * callers cannot tell a failed read from an empty one or a failed save from a good one.
 */
package scan;

import android.content.Context;

import beacon.ScanRegion;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Set;

/**
 * The monitored regions and their states, saved to a file so they survive the process.
 */
public class MonitorStatus {
    public static final String STATUS_FILE = "org.altbeacon.beacon.service.monitoring_status_state";
    public final Context context;
    public HashMap<ScanRegion, RegionState> states = new HashMap<>();
    public boolean restorePending = true;

    public MonitorStatus(Context context) {
        this.context = context;
    }

    public Set<ScanRegion> regions() {
        // keySet is a live view, so removing a region from it also removes its state.
        return this.states.keySet();
    }

    public RegionState stateOf(ScanRegion region) {
        return this.states.get(region);
    }

    /** Reads the saved states, if any. */
    public void restore() {
        // Cleared before the read, so a failed read still counts as restored.
        this.restorePending = false;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(this.context.getFileStreamPath(STATUS_FILE)))) {
            this.states = (HashMap<ScanRegion, RegionState>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // Nothing saved yet, or unreadable: start empty.
        }
    }

    public void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(this.context.getFileStreamPath(STATUS_FILE)))) {
            // Writes the whole map every time; a region that is not Serializable makes writeObject
            // throw NotSerializableException, an IOException, which is swallowed below.
            out.writeObject(this.states);
        } catch (IOException e) {
            // Not saved; the states stay in memory.
        }
    }
}
