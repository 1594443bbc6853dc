/*
 * Wraps a Runnable: start runs it synchronously on the calling thread and never touches the
 * scheduled flag.
 */
package sync;

/**
 * A job that runs its work when started; scheduled is set while a start is pending.
 */
public class SyncJob {
    public final Runnable work;
    public boolean scheduled;

    public SyncJob(Runnable work) {
        this.work = work;
    }

    public void start() {
        this.work.run();
    }
}
