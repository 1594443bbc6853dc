/*
 * Pairs a result checker with a future: each capture result passed to onCaptureResult is tested,
 * and an accepted one goes to the completer, which is the same Deferred that backs the future, so
 * anyone waiting on the future receives it.
 */
package camera2;

import completer.CompleterFuture;
import completer.Deferred;
import futures.CompletionCallback;
import model.ResultChecker;

/**
 * Waits for the capture result the checker accepts; its future completes with that result. The
 * completer is the future's (set by the resolver of the future).
 */
public class ResultWaiter {
    public final ResultChecker checker;
    public final CompleterFuture future;
    public CompletionCallback completer;

    public ResultWaiter(ResultChecker checker) {
        this.checker = checker;
        Deferred deferred = new Deferred();
        this.completer = deferred;
        this.future = new CompleterFuture(deferred);
    }

    /** Completes the future with the first result the checker accepts. */
    public void onCaptureResult(Object result) {
        if (checker.check(result)) {
            completer.set(result);
        }
    }
}
