/*
 * Carries the kind, the target and the initialized flag until run time. It then hands them
 * unchanged to a new TaskRunnable and runs it at once on the calling thread.
 */
package actions;

import app.multi.TaskRunnable;

/**
 * Runs once the viewer is initialized: the launch goes on as TaskRunnable's launcher step (kind 6:
 * viewer delegates on a first start, then the link or the pending launch data).
 */
public class ViewerInitCallback implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean initialized;

    public ViewerInitCallback(int kind, Object target, boolean initialized) {
        this.kind = kind;
        this.target = target;
        this.initialized = initialized;
    }

    @Override
    public void run() {
        new TaskRunnable(kind, target, initialized).run();
    }
}
