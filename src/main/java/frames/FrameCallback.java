package frames;

import android.view.Choreographer;

/** Runs a task on the next display frame (posted to the Choreographer). */
public class FrameCallback implements Choreographer.FrameCallback {
    public final Runnable task;

    public FrameCallback(Runnable task) {
        this.task = task;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.run();
    }
}
