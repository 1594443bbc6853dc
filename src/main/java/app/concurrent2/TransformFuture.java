/*
 * Pairs a completer-backed future with a Runnable that copies the outcome of inputFuture into this
 * future through DelayedRender. Cancellation flows the other way: cancelling this future also
 * cancels the input. Both methods read the input reference once into a local variable and work
 * only with that copy.
 */
package app.concurrent2;

import app.bindings.Binding;
import completer.CompleterFuture;
import completer.Deferred;
import tasks.CallbackFuture;

// Future that follows an input future: run once the input is done, it takes on the input's value,
// cancellation or failure (DelayedRender kind 22) and then drops the input.
public class TransformFuture extends CompleterFuture implements Runnable {

    public final Binding function;

    public CallbackFuture inputFuture;

    public TransformFuture(Binding function, CallbackFuture inputFuture) {
        // Each instance creates its own Deferred to back the future.
        super(new Deferred());
        this.function = function;
        this.inputFuture = inputFuture;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        CallbackFuture input = inputFuture;
        // The input is cancelled only when this future's own cancel succeeded, so cancelling a
        // future that is already finished leaves the input alone.
        if (cancelled && input != null) {
            input.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override
    public void run() {
        CallbackFuture input = inputFuture;
        // A null input means there is nothing left to copy from, so run does nothing.
        if (input != null) {
            new DelayedRender(input, this, 22).run();
        }
    }
}
