/*
 * Limits how many tasks run at once on a shared Dispatcher. runningWorkers counts reserved slots:
 * dispatch reserves one with incrementAndGet and backs out when over the limit, leaving the task
 * queued for a worker that is already running. A worker gets its first task directly, then calls
 * nextTask to go on, and gives up its slot only when the queue is empty.
 */
package dispatch;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import app.concurrent2.DelayedRender;
import app.core.Dispatcher;

/**
 * Runs tasks on an underlying dispatcher with at most `parallelism` workers at once; each worker
 * (DelayedRender kind 23) keeps taking queued tasks until the queue is empty.
 */
public class BoundedDispatcher {
    public final Dispatcher dispatcher;
    public final int parallelism;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    /**
     * May briefly go above parallelism, until the caller that overshot rolls the count back.
     */
    private final AtomicInteger runningWorkers = new AtomicInteger();

    public BoundedDispatcher(Dispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    /** Queues the task and starts a worker when fewer than parallelism run. */
    public void dispatch(Runnable task) {
        this.queue.add(task);
        // For example, with parallelism 2 and two workers running, the count becomes 3, is rolled
        // back to 2, and the task waits in the queue.
        if (this.runningWorkers.incrementAndGet() > this.parallelism) {
            this.runningWorkers.decrementAndGet();
            return;
        }
        // Another worker may already have taken the task, so this poll can come back empty, and
        // the slot is then released.
        Runnable first = this.queue.poll();
        if (first == null) {
            this.runningWorkers.decrementAndGet();
            return;
        }
        // The polled task is given to the worker directly, so it runs first without going back
        // into the queue.
        this.dispatcher.dispatch(this, new DelayedRender(23, this, first, false));
    }

    /** The next queued task; null (and one worker less) when the queue is empty. */
    public Runnable nextTask() {
        while (true) {
            Runnable next = this.queue.poll();
            if (next != null) {
                return next;
            }
            this.runningWorkers.decrementAndGet();
            // Without this recheck, a task added after the poll but before the decrement would be
            // missed; the recheck takes a slot back to run it.
            if (this.queue.isEmpty()) {
                return null;
            }
            // If another dispatch has already started a worker for that task, the limit stops this
            // worker from going on.
            if (this.runningWorkers.incrementAndGet() > this.parallelism) {
                this.runningWorkers.decrementAndGet();
                return null;
            }
        }
    }
}
