/*
 * Keeps at most one daemon Timer, because start cancels the earlier one before scheduling. active
 * stays true from start until the task fires or cancel runs. Both methods lock the instance, and
 * the task takes the same lock to clear active.
 */
package platform;

import java.util.Timer;
import java.util.TimerTask;

/** Runs an action once the user has been inactive for a delay; cancel() stops the pending run. */
public class InactivityTimer {
    public boolean active;
    private Timer timer;

    /** Schedules the action after the delay, replacing any earlier one. */
    public synchronized void start(final Runnable action, long delayMs) {
        cancel();
        this.timer = new Timer(true);
        this.active = true;
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (InactivityTimer.this) {
                    InactivityTimer.this.active = false;
                }
                // The action runs after the lock is released, so other threads can call start or
                // cancel meanwhile.
                action.run();
            }
        }, delayMs);
    }

    /** Stops the pending run. */
    public synchronized void cancel() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.active = false;
    }
}
