/*
 * Runnable whose run switches on kind. The four-argument constructor sets kind, target and value
 * directly, and the client constructor stores a b_2 and a callback. Kinds 1, 12 and 14 have their
 * own branches; any other kind, including 5, only logs the value.
 */
package o6;

import android.util.Log;

import java.util.function.Consumer;

/**
 * Deferred billing and page steps, told apart by kind: 1 the timeout of a purchases query
 * (client, callback), 14 the acknowledgement of an owned purchase (manager, purchase token),
 * 5 the step run once a page is laid out (activity, page id), 12 the delivery of a received
 * message (consumer, message).
 */
public class n_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public n_2(b_2 client, Object callback, int kind) {
        this.kind = kind;
        this.target = client;
        this.value = callback;
    }

    /**
     * The boolean parameter is not read.
     */
    public n_2(int kind, Object target, Object value, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // Each branch casts target to the type its kind expects, so a target of the wrong type
        // throws ClassCastException.
        switch (this.kind) {
            case 1:
                // The query did not answer in time: the client reports it as not ready.
                ((b_2) this.target).D(null, 9, ((b_2) this.target).z());
                return;
            case 12:
                // A received message goes to the connection's consumer.
                ((Consumer) this.target).accept(this.value);
                return;
            case 14:
                // Without a billing service there is nothing to acknowledge.
                Log.w("BillingManager", "Cannot acknowledge purchase " + this.value + ": billing unavailable");
                return;
            default:
                // Kind 5 and any unlisted kind end here and only log.
                Log.d("PageLayout", "Page laid out: " + this.value);
        }
    }
}
