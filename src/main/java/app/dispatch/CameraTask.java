/*
 * A cancellation token paired with the callback of a pending camera reopen. The flag is volatile,
 * so a cancel made on any thread is seen by the thread that later runs the task.
 */
package app.dispatch;

/**
 * A scheduled reopen of a camera (TaskRunnable kind 24): callback is the camera's session holder;
 * a cancelled task does nothing when it runs.
 */
public class CameraTask {
    public final Object callback;
    public volatile boolean cancelled;

    public CameraTask(Object callback) {
        this.callback = callback;
    }

    /** Keeps the task from reopening the camera when it runs. */
    public void cancel() {
        cancelled = true;
    }
}
