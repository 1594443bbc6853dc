/*
 * Future type that also declares registering a Runnable listener with an Executor.
 */
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture extends Future {
  void addListener(Runnable listener, Executor executor);
}
