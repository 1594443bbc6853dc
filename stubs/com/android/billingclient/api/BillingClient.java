// Stand-in for Play Billing's BillingClient, not the library: the response codes the app reads.
package com.android.billingclient.api;

public class BillingClient {

    /** Result codes of billing requests. */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_ALREADY_OWNED = 7;
    }
}
