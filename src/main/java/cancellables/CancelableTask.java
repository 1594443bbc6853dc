/*
 * Two calls for a holder: cancelWith passes the reason, and close then releases the task.
 */
package cancellables;

import handlers.Cancellation;

// A running task that can be stopped with a reason and then closed.
public interface CancelableTask {
    void cancelWith(Cancellation reason);

    void close();
}
