/*
 * Completes the completer with the request's result; with no completer set, the result is dropped.
 */
package camera2;

import futures.CompletionCallback;

/** Completes its completer when the capture request it follows has completed. */
public class RequestCompleteCallback {
    public CompletionCallback completer;

    public void onRequestComplete(Object result) {
        if (completer != null) {
            completer.set(result);
        }
    }
}
