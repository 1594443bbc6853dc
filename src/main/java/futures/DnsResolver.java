/*
 * Adds release hooks to CompletionCallback. Every cancel path, including the base setCancelled,
 * goes through cancel(). That method lets the base class record the cancellation and, only if that
 * succeeded, calls cleanup and then close. The four three-argument completers are aliases that
 * call setException for a non-null exception and set otherwise.
 */
package futures;

/**
 * A future completed once, with a value or an exception, or cancelled (CompletionCallback's
 * outcome). Subclasses release what they hold when cancelled (cleanup, close).
 */
public class DnsResolver extends CompletionCallback implements PendingOperation {

    /**
     * Completes with the exception, or else with the value; false when already done. The third
     * argument is the callback of the caller's API, null for these callers.
     */
    public boolean fail(Exception e, Object value, Object callback) {
        return e != null ? setException(e) : set(value);
    }

    public boolean complete(Exception e, Object value, Object callback) {
        return fail(e, value, callback);
    }

    public boolean resolve(Exception e, Object value, Object callback) {
        return fail(e, value, callback);
    }

    public boolean handleError(Exception e, Object value, Object callback) {
        return fail(e, value, callback);
    }

    @Override
    public boolean cancel() {
        // A future that is already completed or cancelled returns false here, so its hooks never
        // run twice.
        if (!super.cancel(false)) return false;
        cleanup();
        close();
        return true;
    }

    /** Releases what the cancelled work was using. */
    public void cleanup() {
    }

    /** Closes what the cancelled work had opened. */
    public void close() {
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Future.cancel is routed through cancel() so the hooks run whichever API is used; the
        // super call there reaches the base version directly, so the two do not recurse.
        return cancel();
    }
}
