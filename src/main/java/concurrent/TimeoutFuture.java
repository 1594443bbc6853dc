/*
 * Races the input future against a scheduled timeout. Whichever completes this future first
 * decides its outcome, and the later attempt has no effect.
 */
package concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import async.PendingResult;
import futures.CompletionCallback;
import tasks.CallbackFuture;

/**
 * The outcome of the input future, or a TimeoutException when the input is not done after
 * timeoutMs; the input is cancelled then.
 */
public class TimeoutFuture extends CompletionCallback implements PendingResult {
    public final CallbackFuture input;
    public final int kind;

    public TimeoutFuture(final CallbackFuture input, ScheduledExecutorService scheduler, final long timeoutMs, int kind) {
        this.input = input;
        this.kind = kind;
        input.addListener(new Runnable() {
            @Override
            public void run() {
                // Runs on the thread that completes the input, through the direct executor, and
                // copies the input's value or failure.
                try {
                    set(input.get());
                } catch (ExecutionException e) {
                    // The ExecutionException wrapper is dropped so callers see the input's own
                    // cause.
                    setException(e.getCause() != null ? e.getCause() : e);
                } catch (Exception e) {
                    // A cancelled input lands here as a CancellationException, which becomes this
                    // future's failure.
                    setException(e);
                }
            }
        }, Runnable::run);
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // The input is cancelled only when this timeout's setException took effect, so an
                // input that already finished is left alone.
                if (setException(new TimeoutException("Future[" + input + "] is not done within " + timeoutMs + " ms."))) {
                    input.cancel(true);
                }
            }
        }, timeoutMs, TimeUnit.MILLISECONDS);
    }
}
