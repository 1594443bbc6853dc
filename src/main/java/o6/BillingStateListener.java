/*
 * Two callbacks: a set-up result passed as e_2, or a lost connection with no argument.
 */
package o6;

/**
 * Told when the billing connection is set up (with its result) or lost.
 */
public interface BillingStateListener {
    void onBillingSetupFinished(e_2 result);

    void onBillingServiceDisconnected();
}
