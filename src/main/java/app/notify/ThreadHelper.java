/*
 * Gives static access to a main-thread handler, a scheduled pool sized to the processor count, a
 * single-thread scheduled executor with named threads, and the platform serial executor. The alias
 * fields and extra run methods reach the same pool and the same UI dispatch.
 */
package app.notify;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class ThreadHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ScheduledExecutorService threadPool = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors());
    public static final ScheduledExecutorService singleThreadExecutor;
    // The same pool and handler under the names some callers use.
    public static final ScheduledExecutorService backgroundExecutor = threadPool;
    public static final Handler uiHandler = mainHandler;
    /**
     * Looked up on the first UI dispatch and then cached; volatile so every thread sees the cached
     * value.
     */
    public static volatile Thread mainThread = null;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        threadFactory.namePrefix = "single";
        threadFactory.counter = 1;
        // Its thread is named single:thread-1.
        singleThreadExecutor = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public static void runInBackground(Runnable r) {
        threadPool.execute(r);
    }

    public static void runOnUiThread(Runnable r) {
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
        }
        // On the main thread the task runs at once, before this method returns; from any other
        // thread it is posted and runs later.
        if (Thread.currentThread() == mainThread) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static void runAsync(Runnable r) {
        runInBackground(r);
    }

    public static void runOnMainThread(Runnable r) {
        runOnUiThread(r);
    }

    public static void runOnUi(Runnable r) {
        runOnUiThread(r);
    }

    public static void runSerial(Runnable runnable) {
        AsyncTask.SERIAL_EXECUTOR.execute(runnable);
    }
}
