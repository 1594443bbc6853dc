/*
 * Bridges TaskImpl to the Play services Tasks API: forResult makes a task that is already
 * finished, and await blocks until a task finishes. The failure of an awaited task arrives wrapped
 * in an ExecutionException.
 */
package app.parcel2;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;

import tasks.TaskImpl;

/** Task helpers. */
public class TaskUtils {

    /** A task already completed with the given result. */
    public static TaskImpl forResult(Object result) {
        TaskImpl task = new TaskImpl();
        task.setResult(result);
        return task;
    }

    /** Waits for the task (never on the main thread) and returns its result; a failure throws. */
    public static Object await(TaskImpl task) throws ExecutionException, InterruptedException {
        // Tasks.await blocks the calling thread and throws InterruptedException if that thread is
        // interrupted while it waits.
        return Tasks.await(task);
    }
}
