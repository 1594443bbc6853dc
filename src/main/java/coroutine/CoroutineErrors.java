/*
 * Passes a coroutine error that nothing handled to a handler chosen by the calling thread alone;
 * the coroutine context plays no part in the choice.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

/**
 * Reports an error that a coroutine did not handle: it goes to the current thread's uncaught
 * exception handler.
 */
public class CoroutineErrors {

    public static void handleException(CoroutineContext context, Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        // With a null handler nothing is reported, and the error is not rethrown either.
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
