/*
 * Completes the held CompletionCallback with a null value when onCompleted runs; later calls have
 * no effect, since set succeeds only once.
 */
package flash;

import futures.CompletionCallback;

// Told when the screen flash was applied; completes the waiting future.
public class CompleterListener {
    public final CompletionCallback completer;
    public final int kind;

    public CompleterListener(CompletionCallback completer, int kind) {
        this.completer = completer;
        this.kind = kind;
    }

    public void onCompleted() {
        completer.set(null);
    }
}
