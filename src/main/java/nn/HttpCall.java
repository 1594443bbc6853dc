/*
 * The volatile flag makes a cancel from one thread visible to isCanceled on another without
 * locking.
 */
package nn;

/**
 * One HTTP request in flight; it can be cancelled from any thread.
 */
public class HttpCall {
    public volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
