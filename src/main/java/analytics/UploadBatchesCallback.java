/*
 * Hand-off point for a thread blocked in wait() on the shared AtomicReference. The batches are set
 * and notifyAll is called while holding that same monitor, as notifyAll requires, so the waiter
 * wakes to find the value in place.
 */
package analytics;

import app.analytics.service.EntryList;
import app.analytics.service.ServiceConnector;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Receives the upload batches from the measurement service, stores them in the waiting reference
 * and wakes its waiters.
 */
public class UploadBatchesCallback {
    public final ServiceConnector connector;
    public final AtomicReference result;

    public UploadBatchesCallback(ServiceConnector connector, AtomicReference result) {
        this.connector = connector;
        this.result = result;
    }

    public void onBatches(EntryList batches) {
        AtomicReference ref = this.result;
        synchronized (ref) {
            ref.set(batches);
            ref.notifyAll();
        }
    }
}
