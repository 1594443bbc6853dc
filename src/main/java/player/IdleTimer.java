/*
 * Holds state only: two flags, a Handler on the main looper, and the posted task; nothing here
 * schedules it.
 */
package player;

import android.os.Handler;
import android.os.Looper;

// Timer that fires after a period without activity; active tells whether it should run,
// running whether it was started.
public class IdleTimer {
    public boolean active;
    public boolean running;
    public Handler handler = new Handler(Looper.getMainLooper());
    // The Runnable posted for the timeout.
    public Object timeoutTask;
}
