/*
 * Builds its DeferredTask once in the constructor from the five arguments and runs that same
 * instance on every run call.
 */
package tasks;

import app.tasks.DeferredTask;

/** A DeferredTask kept to run later, e.g. once a permission is granted. */
public class PendingTask implements Runnable {
    public final DeferredTask task;

    public PendingTask(Object owner, Object first, String subject, Object second, int kind) {
        this.task = new DeferredTask(owner, first, subject, second, kind);
    }

    @Override
    public void run() {
        task.run();
    }
}
