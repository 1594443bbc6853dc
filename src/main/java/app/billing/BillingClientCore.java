/*
 * Stores the billing client's connection state as a plain int and writes each failed billing call
 * to the Android log as a warning, with its reason and result.
 */
package app.billing;

import android.util.Log;

import com.google.android.gms.internal.play_billing.i3_2;

import o6.BillingResult;

/** Connection state of the billing client: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
public class BillingClientCore {
    public int state;

    /**
     * Any int is stored as given, with no range check, so callers must keep to the four codes.
     */
    public void setState(int state) {
        this.state = state;
    }

    /** Logs a failed billing call with its reason. */
    public void execute(i3_2 reason, BillingResult result) {
        Log.w("BillingClient", "Billing call failed: " + reason + " (" + result.a + ") " + result.c);
    }
}
