/*
 * init stores SystemClock.uptimeMillis, which does not count deep sleep, in a static field.
 */
package startup;

import android.os.SystemClock;

// Startup bookkeeping: records when the first frame was drawn.
public class Bootstrap {
    public static long firstDrawTime;

    public static void init() {
        firstDrawTime = SystemClock.uptimeMillis();
    }
}
