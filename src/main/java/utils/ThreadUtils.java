/*
 * Shares one cached thread pool for background work and one Handler bound to the main Looper;
 * runOnUiThread uses the handler only when the caller is off the main thread.
 */
package utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The main thread and a shared background executor. */
public class ThreadUtils {

    /**
     * A cached pool creates threads on demand and reuses idle ones; nothing here shuts it down.
     */
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void runOnUiThread(Runnable task) {
        // Comparing loopers tells whether the caller is on the main thread. There the task runs
        // inline before this returns; from any other thread it runs later, after the messages
        // already queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
