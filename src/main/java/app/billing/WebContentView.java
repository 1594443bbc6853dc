/*
 * Holds the billing client and the one listener waiting for setup to finish; deliver hands the
 * result to that listener and then forgets it.
 */
package app.billing;

import o6.BillingResult;
import o6.BillingStateListener;
import o6.e_2;

/** Connection of the billing client to the billing service; tells its listener how the setup ended. */
public class WebContentView {
    public final BillingClientCore client;
    public BillingStateListener listener;

    public WebContentView(BillingClientCore client, BillingStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    /** Passes the setup result to the listener, once. */
    public void deliver(BillingResult result) {
        BillingStateListener l = this.listener;
        // The field is cleared before the call, so a second deliver, even one made from inside the
        // callback, finds null and does nothing.
        this.listener = null;
        if (l != null) {
            l.onBillingSetupFinished(new e_2(result.a, result.c));
        }
    }
}
