/*
 * Wraps a single-thread executor whose factory names its thread and gives it maximum priority, so
 * tasks run one at a time in submission order. Each instance owns its own thread.
 */
package app.filament;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One high-priority background thread that runs tasks in order (the shared one is
 * MainExecutor.getDefaultScheduler()).
 */
public class DefaultScheduler implements Executor {
    public static volatile DefaultScheduler instance;
    final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "CameraX-scheduler");
        t.setPriority(Thread.MAX_PRIORITY);
        return t;
    });

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
