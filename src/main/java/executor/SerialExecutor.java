/*
 * Serializes tasks onto a delegate executor. execute appends each task to a shared queue under the
 * queue's lock. Only when no drain is RUNNING or QUEUED does it mark the state QUEUED and hand the
 * single drain task to the delegate.
 */
package executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.support.DelayedTask;

/**
 * Runs its tasks one after another on a delegate executor: tasks are queued, and one drain task
 * (DelayedTask, default kind) runs them in order.
 */
public class SerialExecutor implements Executor {
    /** DelayedTask kind that drains the queue (any kind without its own job). */
    private static final int DRAIN = 29;

    public final Executor delegate;
    public final ArrayDeque queue = new ArrayDeque();
    public WorkerState state = WorkerState.IDLE;
    /** Number of times a drain claimed the queue. */
    public long runCount;
    /**
     * One drain task instance serves every submission; execute submits it only when state is
     * neither RUNNING nor QUEUED.
     */
    private final DelayedTask drainTask = new DelayedTask(this, DRAIN);

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (this.queue) {
            this.queue.add(task);
            // A running or already queued drain picks the task up.
            if (this.state == WorkerState.RUNNING || this.state == WorkerState.QUEUED) {
                return;
            }
            this.state = WorkerState.QUEUED;
        }
        // Called after the synchronized block, so the delegate never runs or blocks while the
        // queue lock is held.
        this.delegate.execute(this.drainTask);
    }
}
