/*
 * Runs tasks on a thread pool whose size can change, starting with one thread and an unbounded
 * queue. Every call goes through the lock, so execute never uses a pool while it is being swapped.
 */
package app.camera.pipeline;

import java.util.LinkedHashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import crypto.RequestMetadata;

public final class ResizableExecutor implements Executor {
    public static final NamedThreadFactory THREAD_FACTORY = new NamedThreadFactory(0);
    public final Object lock = new Object();

    public ThreadPoolExecutor executor;

    public ResizableExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(), THREAD_FACTORY);
        executor.setRejectedExecutionHandler(new RejectionHandler(0));
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.getClass();
        synchronized (this.lock) {
            this.executor.execute(runnable);
        }
    }

    public final void setMaxParallelism(RequestMetadata requestMetadata) {
        ThreadPoolExecutor tpe;
        requestMetadata.getClass();
        synchronized (this.lock) {
            // A shut-down pool is replaced with a fresh single-thread pool before resizing.
            if (this.executor.isShutdown()) {
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), THREAD_FACTORY);
                executor.setRejectedExecutionHandler(new RejectionHandler(0));
                this.executor = executor;
            }
            tpe = this.executor;
        }
        // The pool size is the number of distinct entries, at least 1: entries a, b, a give 2, and
        // an empty list gives 1. The maximum is set before the core size, so a growing pool keeps
        // its core size within the maximum.
        int max = Math.max(1, new LinkedHashSet(requestMetadata.entries).size());
        tpe.setMaximumPoolSize(max);
        tpe.setCorePoolSize(max);
    }
}
