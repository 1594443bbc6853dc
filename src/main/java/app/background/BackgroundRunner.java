/*
 * Queues tasks on one shared single-thread executor, so they run later, one at a time, in
 * submission order.
 */
package app.background;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs native bridge calls off the main thread, one after another.
 */
public class BackgroundRunner {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void submit(Runnable task) {
        executor.execute(task);
    }
}
