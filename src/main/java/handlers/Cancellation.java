/*
 * Immutable carrier for an integer cancellation reason code.
 */
package handlers;

/**
 * Why a task or a connection was canceled (a reason code).
 */
public class Cancellation {
    public final int reason;

    public Cancellation(int reason) {
        this.reason = reason;
    }
}
