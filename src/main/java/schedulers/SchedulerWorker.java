/*
 * The unsubscribed flag is volatile, so an unsubscribe made on one thread is visible at once to
 * threads reading it later.
 */
package schedulers;

// A worker of a scheduler: the actions it runs are skipped once its tasks are unsubscribed.
public class SchedulerWorker {
    public final Tasks tasks = new Tasks();

    // The tasks scheduled on this worker; unsubscribed once the worker is stopped.
    public static class Tasks {
        public volatile boolean unsubscribed;
    }

    public void unsubscribe() {
        tasks.unsubscribed = true;
    }
}
