/*
 * Maps a capture outcome onto its completer. A result completes it with that value, and a failure
 * completes it exceptionally with the error; the kind is kept alongside.
 */
package camera2;

import futures.CompletionCallback;

/** Told the outcome of a submitted still capture: completes the completer (kind 0). */
public class CompleterCallback {
    public final CompletionCallback completer;
    public final int kind;

    public CompleterCallback(CompletionCallback completer, int kind) {
        this.completer = completer;
        this.kind = kind;
    }

    public void onCaptureCompleted(Object result) {
        completer.set(result);
    }

    public void onCaptureFailed(Exception error) {
        completer.setException(error);
    }
}
