/*
 * Subclass of b_2 that adds no behaviour: both constructors pass their arguments straight to the
 * matching b_2 constructors.
 */
package o6;

import android.content.Context;

import app.billing.BillingManager;

/**
 * The billing client used when the alternative billing flow is on; it behaves as the standard one
 * (it answers unpaid to every query and purchase flow).
 */
public class r_2 extends b_2 {

    public r_2(Object pendingPurchasesParams, Context context, BillingManager listener, Object builder) {
        super(pendingPurchasesParams, context, listener, builder);
    }

    /**
     * This form takes no listener.
     */
    public r_2(Object pendingPurchasesParams, Context context, Object builder) {
        super(pendingPurchasesParams, context, builder);
    }
}
