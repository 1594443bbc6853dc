/*
 * Holds the remaining count, a lock for it and the task to complete. finish succeeds the task with
 * null, fail sets the task's exception, and both set completed before completing the task.
 */
package tasks;

/**
 * Counts down to zero, then finishes its task with success; counting below zero fails it. Once
 * completed, further counts are ignored.
 */
public class CountdownState {
    public final Object lock = new Object();
    public final TaskImpl task;
    public long remaining;
    public boolean completed;

    public CountdownState(long count, TaskImpl task) {
        this.remaining = count;
        this.task = task;
    }

    public void finish() {
        completed = true;
        // TaskImpl.setResult throws IllegalStateException if the task was already completed
        // elsewhere.
        task.setResult(null);
    }

    public void fail(Exception e) {
        completed = true;
        task.setException(e);
    }
}
