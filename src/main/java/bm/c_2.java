/*
 * Wraps one static single-thread executor, so tasks passed to a run in submission order and never
 * overlap.
 */
package bm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs event tasks one after another on one background thread, in the order given.
public class c_2 {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Queues the task and returns at once.
     */
    public static void a(Runnable task) {
        executor.execute(task);
    }
}
