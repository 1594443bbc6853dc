/*
 * Builds the service's components for one Context in its constructor and keeps them in fields that
 * other parts read through this object. The service connector is the only part created later, on
 * the first serviceConnector call and under the object's lock. The check methods throw
 * IllegalStateException when a component is null. Worker runs tasks one at a time, in submission
 * order, on its own thread.
 */
package app.analytics.service;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.EventUtils;

// Host of the measurement service: holds its components (log, flags, settings, worker, service
// connection) for one app context.
public class WebSession {

    public final Context context;

    public final SessionLog log;

    public final FeatureFlags flags;

    public final PersistedSettings settings;

    public final Worker scheduler;

    public final EventUtils eventUtils;

    public final ResultSender resultSender;

    public final Identity identity;

    public ServiceConnector connector;

    public WebSession(Context context) {
        this.context = context;
        this.log = new SessionLog();
        this.flags = new FeatureFlags();
        // The preferences file is opened in private mode, so only this app can read it.
        this.settings = new PersistedSettings(context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE));
        this.scheduler = new Worker();
        // EventUtils receives this before resultSender and identity are assigned, so those fields
        // are still null if it reads them while it is being constructed.
        this.eventUtils = new EventUtils(this);
        this.resultSender = new ResultSender();
        this.identity = new Identity(context.getPackageName());
    }

    // A component must exist before it is used.
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkLog(SessionLog log) {
        checkInitialized(log);
    }

    public static void checkComponent(Object component) {
        checkInitialized(component);
    }

    // The connection to the measurement service, made on first use.
    public synchronized ServiceConnector serviceConnector() {
        // The method is synchronized on this, so concurrent first calls share one connector.
        if (connector == null) {
            connector = new ServiceConnector(this);
        }
        return connector;
    }

    public Identity getIdentity() {
        return identity;
    }

    // Id of the app the service measures.
    public static class Identity {
        public final String appId;

        public Identity(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }
    }

    // Runs the service's tasks one after the other on a background thread.
    public static class Worker {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void schedule(Runnable task) {
            executor.execute(task);
        }
    }
}
