/*
 * Base content provider whose class initialization records wall-clock time, elapsed realtime and
 * uptime in one shared snapshot, and creates an initialized flag that starts false.
 */
package app.startup;

import android.content.ContentProvider;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

import executors.ClockSnapshot;

public abstract class StartupProvider extends ContentProvider {
   public static final ClockSnapshot clock;
   public static final AtomicBoolean initialized;

   static {
      long currentTimeMillis = System.currentTimeMillis();
      long elapsedRealtime = SystemClock.elapsedRealtime();
      long uptimeMillis = SystemClock.uptimeMillis();
      clock = new ClockSnapshot(currentTimeMillis, elapsedRealtime, uptimeMillis);
      initialized = new AtomicBoolean(false);
   }
}
