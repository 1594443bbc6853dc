/*
 * Defines a runnable billing call and three static entry points, each of which runs it at once on
 * the calling thread.
 */
package app.billing;

/**
 * A billing call waiting to run; the helpers run it when the callback, handler or listener that
 * receives its outcome is in place.
 */
public abstract class BillingRunner implements Runnable {
    public static void runWithCallback(BillingRunner runner, Object callback, Object dispatcher) {
        // The call is synchronous, so the billing call has finished when this helper returns.
        runner.run();
    }

    public static void runWithHandler(BillingRunner runner, Object handler, Object store) {
        runner.run();
    }

    public static void runWithListener(BillingRunner runner, BillingListener listener, Object helper) {
        runner.run();
    }
}
