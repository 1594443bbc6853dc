/*
 * Reports through BillingManager's busy flag whether the manager has a usable billing connection.
 * A successful setup sets the flag and then runs the pending request; a disconnect clears the
 * flag. The request runs on whatever thread delivers the callback.
 */
package app.connection;

import app.billing.BillingManager;
import o6.BillingStateListener;
import o6.e_2;

/**
 * Waits for the billing connection of a BillingManager: once it is set up, the manager is marked
 * connected (busy) and the queued request runs; a lost connection clears the mark.
 */
public class ConnectionHandler implements BillingStateListener {
    public final BillingManager manager;
    public final Runnable request;
    public final int kind;

    public ConnectionHandler(BillingManager manager, Runnable request, int kind) {
        this.manager = manager;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onBillingSetupFinished(e_2 result) {
        // Only code 0 counts as success. Any other code leaves busy unchanged and does not run the
        // request.
        if (result.a == 0) {
            this.manager.busy = true;
            // A null request means setup was started with no queued work.
            if (this.request != null) {
                this.request.run();
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        this.manager.busy = false;
    }
}
