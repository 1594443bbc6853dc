/*
 * An already-completed future that is also a ScheduledFuture: its delay is always zero, and
 * compareTo reports it as ordering before any other Delayed.
 */
package app.concurrent2;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ImmediateScheduledFuture extends ImmediateFuture implements ScheduledFuture {
   public final int compareTo(Object other) {
      Delayed delayed = (Delayed)other;
      return -1;
   }

   public final long getDelay(TimeUnit unit) {
      return 0L;
   }

   public ImmediateScheduledFuture(Object value, int variant) {
      super(value, variant);
   }
}
