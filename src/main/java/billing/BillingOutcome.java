/*
 * Billing result made of a response code and a debug message, both passed to the base class.
 */
package billing;

import o6.e_2;

/** The outcome of a billing request (a billing result: response code and debug message). */
public class BillingOutcome extends e_2 {

    public BillingOutcome(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}
