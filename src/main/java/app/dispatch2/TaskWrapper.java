/*
 * Runs tasks one at a time on the underlying executor. Both methods synchronize on this object,
 * which guards tasks and active.
 */
package app.dispatch2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one after another on an executor: each task is wrapped in DispatchRunnable kind
 * 0, which calls scheduleNext when the task ends.
 */
public class TaskWrapper implements Executor {

    public final Executor executor;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public Runnable active;

    public TaskWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        this.tasks.add(new DispatchRunnable(this, task, 0));
        // The chain starts only when nothing is active. Otherwise the running task's scheduleNext
        // picks this one up.
        if (this.active == null) {
            scheduleNext();
        }
    }

    /** Hands the next waiting task to the executor. */
    public synchronized void scheduleNext() {
        // On an empty queue active becomes null, so the next execute call restarts the chain.
        this.active = this.tasks.poll();
        if (this.active != null) {
            this.executor.execute(this.active);
        }
    }
}
