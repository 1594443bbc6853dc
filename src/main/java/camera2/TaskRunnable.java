/*
 * A Runnable that does one of two capture jobs, picked by kind: kind 3 takes a result waiter off a
 * result controller, and every other kind starts the auto-exposure precapture of a runner's focus
 * metering control, with the argument as its callback.
 */
package camera2;

import futures.CompletionCallback;

/**
 * Capture pipeline work, by kind: 3 (once a result waiter is done) unregisters it from its
 * controller; 4 triggers the auto-exposure precapture, telling the completer when done.
 */
public class TaskRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public TaskRunnable(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((ResultController) target).removeResultListener((ResultWaiter) argument);
        } else {
            ((AePrecaptureRunner) target).cameraControl.focusMeteringControl.triggerAePrecapture((CompletionCallback) argument);
        }
    }
}
