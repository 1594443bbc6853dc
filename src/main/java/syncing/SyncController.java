/*
 * Fans a float property value out from an owner to every target registered under that property
 * name. A one-shot flag swallows the next publish after a value arrives from a sync, so that value
 * is not echoed back. Targets are registered by filling syncedProperties, and every alias method
 * maps to either beginUpdate or publish. state and syncDepth are plain fields with no locking.
 */
package syncing;

import app.sync.SyncTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps one element's synced values in step with other elements: a value the owner publishes is
 * set on every target synced on that property. A value the owner received from a sync is not sent
 * back: receiving marks the state, and the next publish only clears it.
 */
public class SyncController {

    // Background thread for sync work started outside the UI thread.
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final SyncTarget owner;
    // Property name -> targets synced on it.
    public final HashMap<String, ArrayList<SyncTarget>> syncedProperties = new HashMap<>();
    // Every target the owner is synced with.
    public final ArrayList<SyncTarget> targets = new ArrayList<>();
    // 1 while the owner holds a value received from a sync, 0 otherwise.
    public int state = 0;
    // How many publishes are running (a target may publish in turn).
    public int syncDepth = 0;

    public SyncController(SyncTarget owner) {
        this.owner = owner;
    }

    /** The owner is applying a value that came from a sync. */
    public void beginUpdate() {
        // Only one publish is swallowed per flag: calling this twice before publishing still skips
        // just that one publish.
        state = 1;
    }

    /**
     * Sets the value on every target synced on the property; returns false when nothing was sent
     * (an echo of a received value, or no target).
     */
    public boolean publish(String property, float value, boolean silent, boolean force) {
        // Example: after beginUpdate, publish("alpha", 0.5f, ...) returns false and sends nothing,
        // and a second publish of 0.5f goes to the targets. The flag is cleared even when no
        // target is registered.
        if (state != 0) {
            state = 0;
            return false;
        }
        ArrayList<SyncTarget> list = syncedProperties.get(property);
        if (list == null || list.isEmpty()) {
            return false;
        }
        // syncDepth goes up before the loop and down in finally, so it returns to its old value
        // even when a target's setValue throws; a publish nested inside a target raises it
        // further.
        syncDepth++;
        try {
            for (SyncTarget target : list) {
                // silent is handed to every target unchanged.
                target.setValue(property, value, silent);
            }
        } finally {
            syncDepth--;
        }
        return true;
    }

    // The same two calls under the other names the elements use.
    public void begin() {
        beginUpdate();
    }

    public void beginReceive() {
        beginUpdate();
    }

    public void beginSync() {
        beginUpdate();
    }

    public void markReceived() {
        beginUpdate();
    }

    public void flush() {
        beginUpdate();
    }

    public void reset() {
        beginUpdate();
    }

    public boolean notifyValue(String property, float value, boolean silent, boolean force) {
        return publish(property, value, silent, force);
    }

    public boolean propagate(String property, float value, boolean silent, boolean force) {
        return publish(property, value, silent, force);
    }

    public boolean send(String property, float value, boolean silent, boolean force) {
        return publish(property, value, silent, force);
    }

    public boolean sync(String property, float value, boolean silent, boolean force) {
        return publish(property, value, silent, force);
    }

    public boolean update(String property, float value, boolean silent, boolean force) {
        return publish(property, value, silent, force);
    }
}
