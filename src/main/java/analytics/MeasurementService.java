/*
 * Lazily wires up a MeasurementStore, ProtoUtils and EventUtils on the first ensureStarted call,
 * then serves them along with the session's log and flags. logEvent and eventUtils start the
 * service themselves. checkStorageReady does not start it and throws until something has.
 * Destination back-off is a map from URL to an until-time compared with
 * System.currentTimeMillis().
 */
package analytics;

import android.content.Context;
import android.os.Looper;

import app.analytics.service.Entry;
import app.analytics.service.FeatureFlags;
import app.analytics.service.SessionLog;
import app.analytics.service.WebSession;

import java.util.HashMap;

/**
 * The measurement service: owns the event store and the proto helpers, logs events into the
 * store and keeps the back-off of upload destinations.
 */
public class MeasurementService {
    /** Checks that work runs on the service's worker thread, never on the main thread. */
    public static class Scheduler {
        public void checkOnWorkerThread() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }

    public final WebSession session;
    public final Scheduler scheduler = new Scheduler();
    public MeasurementStore store;
    public ProtoUtils protoUtils;
    public EventUtils eventUtils;
    public boolean started;
    /** Per destination url: the time before which uploads to it are held back. */
    public final HashMap<String, Long> backoffUntil = new HashMap<>();

    public MeasurementService(WebSession session) {
        this.session = session;
    }

    /** Creates the store and helpers on first use. */
    public synchronized void ensureStarted() {
        // The synchronized method together with this flag means concurrent first callers create
        // the store only once.
        if (this.started) {
            return;
        }
        Context context = this.session.context;
        this.store = new MeasurementStore(context, this.session, this);
        this.protoUtils = new ProtoUtils(this);
        this.eventUtils = new EventUtils(this.session);
        // started is set last, so MeasurementStore.checkInitialized passes only once every helper
        // exists.
        this.started = true;
    }

    public Scheduler scheduler() {
        return this.scheduler;
    }

    public void checkStorageReady() {
        // Throws if store is still null, which holds only before ensureStarted has run.
        checkRegistered(this.store);
        this.store.checkInitialized();
    }

    /** Throws when a component was not created. */
    public static void checkRegistered(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    /** True unless uploads to url are in back-off. */
    public boolean isDestinationReady(String appId, String url) {
        Long until = this.backoffUntil.get(url);
        // A URL with no entry is never held back. Otherwise the URL is ready from the stored
        // millisecond onward: with until=1000 this gives false at 999 and true at 1000.
        return until == null || System.currentTimeMillis() >= until.longValue();
    }

    public SessionLog log() {
        return this.session.log;
    }

    public long clock() {
        return System.currentTimeMillis();
    }

    public FeatureFlags config() {
        return this.session.flags;
    }

    public EventUtils eventUtils() {
        ensureStarted();
        return this.eventUtils;
    }

    /** Stores the event for the app. */
    public void logEvent(String appId, Entry event) {
        ensureStarted();
        this.store.insertRawEvent(appId, event);
    }
}
