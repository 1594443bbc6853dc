/*
 * Hands out ready tasks one at a time from the head of the deque through awaitTaskToRun, and
 * runTask runs each body directly on the caller's thread, so any exception from a body reaches the
 * caller. Each runner owns its own Backend executor, while execute() sends work to one static
 * Backend that all runners share. The lock guards the deque, which is not thread-safe by itself.
 * ArrayDeque refuses null elements, so a null from poll always means the deque is empty.
 */
package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

// Runs queued tasks on the threads of its backend: a worker takes the next ready task under the
// lock and runs it, until none is left.
public class TaskRunner {
    // A named piece of work of a queue.
    public static class Task {
        public final String name;
        public final Object queue;
        public final Runnable body;

        public Task(String name, Object queue, Runnable body) {
            this.name = name;
            this.queue = queue;
            this.body = body;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // The threads the workers run on.
    public static class Backend {
        /**
         * With a core size of 0 and a SynchronousQueue, no work waits in a queue: each execute
         * hands the work to an idle thread or starts a new one, and idle threads end after 60
         * seconds.
         */
        public final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    public final ReentrantLock lock = new ReentrantLock();
    public final Logger logger = Logger.getLogger(TaskRunner.class.getName());
    public final Backend backend = new Backend();
    // Tasks ready to run, oldest first.
    public final ArrayDeque<Task> ready = new ArrayDeque<>();

    // The next ready task, or null when none is left; called with the lock held.
    public Task awaitTaskToRun() {
        return ready.poll();
    }

    // Runs the task on the calling thread.
    public static void runTask(TaskRunner runner, Task task) {
        task.body.run();
    }

    // Threads for work handed over with execute().
    public static final Backend shared = new Backend();

    // Runs the work on a background thread.
    public static void execute(Runnable work) {
        shared.executor.execute(work);
    }
}
