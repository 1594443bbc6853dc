/*
 * Wraps a Runnable so it can be queued and later run by dispatch() on the caller's thread.
 */
package capture;

/**
 * A queued task that runs its work when dispatched.
 */
public class Task2 {
    public final Runnable work;

    public Task2(Runnable work) {
        this.work = work;
    }

    public void dispatch() {
        this.work.run();
    }
}
