/*
 * Wraps one new TaskImpl and settles it with a result through complete or with an exception
 * through fail.
 */
package tasks;

/** Completes the task it creates: the producer side of a TaskImpl. */
public class TaskSource {
    public final TaskImpl task = new TaskImpl();

    public void complete(Object result) {
        task.setResult(result);
    }

    public void fail(Exception e) {
        task.setException(e);
    }
}
