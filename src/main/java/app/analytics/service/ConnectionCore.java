/*
 * A thin front for the engine. ensureConnected marks the engine prepared, collectTriggerUris hands
 * out an app's pending URIs by its package name, and getLogger returns the host's log.
 */
package app.analytics.service;

import android.os.Bundle;

import java.util.List;

// Service side entry for trigger URI requests: reaches the engine of the measurement service.
public class ConnectionCore {

    public final AnalyticsEngine engine;

    public ConnectionCore(AnalyticsEngine engine) {
        this.engine = engine;
    }

    public void ensureConnected() {
        engine.prepare();
    }

    // The app's trigger URIs not yet handed out.
    public List collectTriggerUris(Bundle options, AppMetadataParcel metadata) {
        // The engine removes the list as it returns it, so a second call gets an empty list.
        return engine.triggerUris(metadata.packageName);
    }

    public SessionLog getLogger() {
        return engine.logger();
    }
}
