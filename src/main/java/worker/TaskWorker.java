/*
 * Drains the queue in FIFO order on the calling thread.
 */
package worker;

import java.util.ArrayDeque;

/**
 * Runs queued tasks one after another when asked to process.
 */
public class TaskWorker {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public void process() {
        Runnable next;
        // Tasks queued while the queue is draining also run in this same call.
        while ((next = queue.poll()) != null) {
            next.run();
        }
    }
}
