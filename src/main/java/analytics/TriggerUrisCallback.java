/*
 * Hand-off point for a thread blocked in wait() on the shared AtomicReference. The list is set and
 * notifyAll is called while holding that reference's monitor, as notifyAll requires, so the waiter
 * wakes with the value already in place.
 */
package analytics;

import app.analytics.service.ServiceConnector;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Receives the trigger URIs from the measurement service, stores them in the waiting reference
 * and wakes its waiters.
 */
public class TriggerUrisCallback {
    public final ServiceConnector connector;
    public final AtomicReference result;

    public TriggerUrisCallback(ServiceConnector connector, AtomicReference result) {
        this.connector = connector;
        this.result = result;
    }

    public void onTriggerUris(List uris) {
        AtomicReference ref = this.result;
        synchronized (ref) {
            ref.set(uris);
            ref.notifyAll();
        }
    }
}
