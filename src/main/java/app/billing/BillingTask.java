/*
 * Runnable that refreshes BillingManager's purchases; kind decides whether the work runs now or
 * first goes through executeOrQueue.
 */
package app.billing;

import o6.b_2;

public final class BillingTask implements Runnable {
    public final int kind;
    public final BillingManager billing;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 submits a kind 1 task through executeOrQueue, which may run it at once or
                // hand it to the billing client.
                this.billing.executeOrQueue(new BillingTask(billing, 1));
                return;
            default:
                BillingManager billingManager = this.billing;
                b_2 billingClient = billingManager.billingClient;
                if (billingClient != null && billingClient.t()) {
                    // Set before both the "inapp" and "subs" queries are made.
                    billingManager.connectionState = 2;
                    BillingManager.queryPurchases(billingManager, "inapp");
                    BillingManager.queryPurchases(billingManager, "subs");
                    return;
                }
                return;
        }
    }

    public BillingTask(BillingManager billingManager, int i10) {
        this.kind = i10;
        this.billing = billingManager;
    }
}
