/*
 * Work that returns a value or throws.
 */
package app.work;

// Work that computes a value, run off the main thread.
public interface CallableTask {
    /**
     * Any exception goes to whatever runs the task.
     */
    Object call() throws Exception;
}
