/*
 * Links a billing service's setup and disconnect events to a BillingManager's busy flag, and runs
 * a follow-up task only after a setup that succeeded.
 */
package connection;

import app.billing.BillingManager;
import o6.BillingStateListener;
import o6.e_2;

/**
 * Waits for the first billing connection of an activity: once it is set up, the manager is marked
 * connected (busy) and the task that follows the connection runs; a lost connection clears the
 * mark.
 */
public class BillingConnectionCallback implements BillingStateListener {
    public final BillingManager manager;
    public final Runnable connectedTask;
    public final int kind;

    public BillingConnectionCallback(BillingManager manager, Runnable connectedTask, int kind) {
        this.manager = manager;
        this.connectedTask = connectedTask;
        this.kind = kind;
    }

    @Override
    public void onBillingSetupFinished(e_2 result) {
        // A result code of 0 counts as success; any other code leaves busy as it was and skips the
        // task.
        if (result.a == 0) {
            this.manager.busy = true;
            // The task runs on whatever thread delivers the setup result, after busy is already
            // true.
            this.connectedTask.run();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        this.manager.busy = false;
    }
}
