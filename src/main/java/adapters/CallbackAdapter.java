/*
 * Forwards the outcome a ConverterScope receives to a CompletionCallback, keeping a cancellation
 * apart from other failures.
 */
package adapters;

import java.util.concurrent.CancellationException;

import futures.CompletionCallback;
import tasks.ConverterScope;

/**
 * Passes the outcome of a future on to a completer (kind 18): the value is set, a cancellation
 * cancels it, any other failure is set as its exception.
 */
public class CallbackAdapter implements ConverterScope {
    public final CompletionCallback completer;
    public final int kind;

    public CallbackAdapter(CompletionCallback completer, int kind) {
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object value) {
        this.completer.set(value);
    }

    @Override
    public void onFailure(Throwable t) {
        // CancellationException is singled out so that a cancelled source shows as cancelled on
        // the completer rather than as a failure. For example, a cancelled upstream future leads
        // to setCancelled(), while an IOException goes to setException.
        if (t instanceof CancellationException) {
            this.completer.setCancelled();
        } else {
            this.completer.setException(t);
        }
    }
}
