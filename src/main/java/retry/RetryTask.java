/*
 * Posts itself on the main looper after a delay and, when run, dispatches on kind. Kind 1 calls
 * processNext, so manager must be a PageLoader for that kind. schedule first removes this same
 * Runnable, so repeated calls keep only the latest delay.
 */
package retry;

import android.os.Handler;
import android.os.Looper;

import app.analytics.service.PageLoader;

/**
 * Retries work after a delay: kind 1 makes the trigger loader (manager) go on with its next
 * pending trigger.
 */
public class RetryTask implements Runnable {

    public final Object manager;
    public final Object session;
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RetryTask(Object manager, Object session, int kind) {
        this.manager = manager;
        this.session = session;
        this.kind = kind;
    }

    /** Runs the retry once the delay (ms) has passed; a retry already scheduled is replaced. */
    public void schedule(long delayMs) {
        this.handler.removeCallbacks(this);
        this.handler.postDelayed(this, delayMs);
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                ((PageLoader) this.manager).processNext();
                return;
            default:
                // Any other kind throws on the main thread when the delay ends, not when the task
                // is built or scheduled.
                throw new IllegalStateException("Unknown retry kind " + this.kind);
        }
    }
}
