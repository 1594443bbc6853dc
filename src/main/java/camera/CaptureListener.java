/*
 * Runs a stored action and checks the calling thread. deliver runs the given listener's action
 * rather than this one's, and does nothing when that action is null.
 */
package camera;

/**
 * A listener of capture events: delivering it runs its action. As a measurement component it
 * also checks that calls come from its worker thread.
 */
public class CaptureListener {
    public Runnable action;
    public Thread worker;

    public void deliver(CaptureListener listener) {
        if (listener.action != null) {
            listener.action.run();
        }
    }

    /** Throws when called from another thread than the worker (when one is set). */
    public void checkOnWorkerThread() {
        // With no worker set, calls from any thread pass.
        if (worker != null && Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
