/*
 * Forwards execute to the wrapped service, so holders of this wrapper see only Executor and not
 * shutdown. Rejection and threading follow the wrapped service.
 */
package app.executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** An executor service used as a plain executor. */
public class ExecutorWrapper implements Executor {
    public final ExecutorService delegate;
    public final int kind;

    public ExecutorWrapper(ExecutorService delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
