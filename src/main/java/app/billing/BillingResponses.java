/*
 * Keeps one shared timeout BillingResult for billing code to reuse; the class is never
 * instantiated.
 */
package app.billing;

import o6.BillingResult;

/** Fixed billing results. */
public final class BillingResponses {
    /** The service did not answer in time (SERVICE_TIMEOUT). */
    public static final BillingResult timeoutResult = new BillingResult(-3, "Timeout communicating with service.");

    private BillingResponses() {
    }
}
