/*
 * Runs tasks serially on one lazily created event thread that exists only while work is pending.
 * enqueue counts each task and starts a single-thread executor when none exists. TaskWrapper kind
 * 0 decrements the count after each task; when it reaches zero, it shuts the executor down and
 * clears executor and thread.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public final class TaskExecutorThread extends Thread {
    public static final Logger LOGGER;
    public static final NamedThreadFactory THREAD_FACTORY;
    public static TaskExecutorThread thread;
    public static ExecutorService executor;
    public static int activeCount;

    static {
        LOGGER = Logger.getLogger(TaskExecutorThread.class.getName());
        THREAD_FACTORY = new NamedThreadFactory(0);
        activeCount = 0;
    }

    public TaskExecutorThread(Runnable task) {
        super(task);
    }

    public static void execute(Runnable task) {
        if(Thread.currentThread() == TaskExecutorThread.thread) {
            task.run();
        }
        else {
            TaskExecutorThread.enqueue(task);
        }
    }

    public static void enqueue(Runnable task) {
        Executor executor;
        synchronized(TaskExecutorThread.class) {
            // Counting before reading the executor, under the same lock, keeps a finishing task
            // from shutting that executor down before this task is submitted.
            ++TaskExecutorThread.activeCount;
            if(TaskExecutorThread.executor == null) {
                TaskExecutorThread.executor = Executors.newSingleThreadExecutor(TaskExecutorThread.THREAD_FACTORY);
            }

            executor = TaskExecutorThread.executor;
        }

        executor.execute(new TaskWrapper(task, 0));
    }
}
