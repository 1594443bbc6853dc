/*
 * Forwards the outcome of an existing future to a completer, adapting it to the completer-based
 * future API. The link is made once, in attachCompleter; future and kind are fixed at
 * construction.
 */
package app.concurrent2;

import app.filament.MainScheduler;
import app.parcel2.MainExecutor;
import futures.CompleterResolver;
import futures.CompletionCallback;
import tasks.CallbackFuture;

/**
 * Attaches the completer of a new future to another future (kind 1): the new future gets the
 * other's value, failure or cancellation, but cancelling the new one leaves the other running.
 */
public class FutureResolver implements CompleterResolver {

    public final Object future;
    public final int kind;

    public FutureResolver(Object future, int kind) {
        this.future = future;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(CompletionCallback completer) {
        MainScheduler direct = MainExecutor.getInstance();
        // The completer is told on the executor from MainExecutor.getInstance(). The cast throws
        // ClassCastException unless future is a CallbackFuture.
        FutureUtils.addCallback(false, (CallbackFuture) future, completer, direct);
        // Returns a readable label that names the source future through its toString.
        return "nonCancellationPropagating[" + future + "]";
    }
}
