/*
 * Dispatches on kind. Kind 26 casts target to CaptureController and payload to CompletionCallback,
 * then calls updateSessionConfig.
 */
package tasks;

import capture.CaptureController;
import futures.CompletionCallback;

/** Runs one of several tasks on target with payload, chosen by kind. */
public class MultiRunnable implements Runnable {

    public final Object target;
    public final Object payload;
    public final int kind;

    public MultiRunnable(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 26:
                // Applies the controller's session options; the completer completes once applied.
                ((CaptureController) this.target).updateSessionConfig((CompletionCallback) this.payload);
                return;
            default:
                // Any other kind throws on the thread that runs the task, so a wrong kind fails
                // only when run, not when constructed.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
