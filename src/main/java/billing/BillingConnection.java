/*
 * Billing connection whose nested manager holds the purchases listener slot.
 */
package billing;

/** The connection to the billing service; its broadcast manager holds the purchases listener. */
public class BillingConnection {

    public final BroadcastManager broadcastManager = new BroadcastManager();

    /** Holds the listener told of purchase updates. */
    public static class BroadcastManager {
        public Object listener;
    }
}
