/*
 * Each instance owns its own fixed pool, and execute only forwards to it.
 */
package app.filament;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Pool of background threads for blocking work (the shared one is MainExecutor.getWorkerPool()). */
public class WorkerPool implements Executor {
    public static volatile WorkerPool instance;
    public final int kind;
    /**
     * The pool size is at least two threads: 2 on a one-core device, 8 on eight cores.
     */
    final ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public WorkerPool(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
