package app.notify;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Runs a task once calls stop coming: each schedule puts the run off until delay (ms) has passed
 * without another schedule. lastScheduledAt and lastRunAt are uptime millis, -1 before the first.
 */
public class Debouncer {
    public Handler handler;
    public long lastScheduledAt;
    public long lastRunAt;
    public long delay;

    public void schedule(final Runnable task) {
        this.lastScheduledAt = SystemClock.uptimeMillis();
        // The run waiting from an earlier schedule is called off (it is posted with this as token).
        this.handler.removeCallbacksAndMessages(this);
        this.handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Debouncer.this.lastRunAt = SystemClock.uptimeMillis();
                task.run();
            }
        }, this, this.lastScheduledAt + this.delay);
    }
}
