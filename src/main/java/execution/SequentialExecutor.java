/*
 * Serializes tasks onto a delegate. A single drain runnable at a time empties the shared queue,
 * and the running flag, read and written under the queue's lock, decides whether a new drain has
 * to be started.
 */
package execution;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs the tasks given to it one after another, in order, on another executor. */
public class SequentialExecutor implements Executor {
    public final Executor delegate;
    final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    boolean running;

    public SequentialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            // A drain already in progress will reach this task, so no new one is started.
            if (running) return;
            running = true;
        }
        delegate.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Runnable next;
                    synchronized (queue) {
                        next = queue.poll();
                        if (next == null) {
                            // running is cleared under the same lock as the empty check, so a task
                            // added right after this starts a new drain.
                            running = false;
                            return;
                        }
                    }
                    try {
                        next.run();
                    } catch (RuntimeException e) {
                        // A failing task reschedules the drain for the rest of the queue before
                        // rethrowing, so later tasks still run.
                        delegate.execute(this);
                        throw e;
                    }
                }
            }
        });
    }
}
