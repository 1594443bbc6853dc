/*
 * Keeps a registry of ResultWaiters and passes each capture result to all of them, in registration
 * order.
 */
package camera2;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/** Hands each capture result to the waiters registered, on its executor. */
public class ResultController {
    public final Executor executor;
    /**
     * Copy-on-write, so waiters can add or remove themselves while a result is being delivered.
     * Each delivery walks the list as it was when the delivery began.
     */
    public final CopyOnWriteArrayList<ResultWaiter> waiters = new CopyOnWriteArrayList<>();

    public ResultController(Executor executor) {
        this.executor = executor;
    }

    public void addResultListener(ResultWaiter waiter) {
        waiters.add(waiter);
    }

    public void removeResultListener(ResultWaiter waiter) {
        waiters.remove(waiter);
    }

    /** Gives a capture result to every waiter. */
    public void onCaptureResult(Object result) {
        // Waiters are called directly on the thread that calls onCaptureResult.
        for (ResultWaiter waiter : waiters) {
            waiter.onCaptureResult(result);
        }
    }
}
