package futures;

import tasks.CallbackFuture;

/** The future an asynchronous function returns. */
public interface FutureResult extends CallbackFuture {
}
