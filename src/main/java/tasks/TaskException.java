/*
 * Unchecked wrapper that lets getResult rethrow a task's stored exception as its cause.
 */
package tasks;

/** Thrown by getResult of a failed task; the cause is the task's exception. */
public class TaskException extends RuntimeException {
    public TaskException(Throwable cause) {
        super(cause);
    }
}
