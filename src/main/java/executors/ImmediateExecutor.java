/*
 * Executes each command synchronously on the caller's thread, so execute returns only after it
 * finishes, and its exceptions reach the caller.
 */
package executors;

import java.util.concurrent.Executor;

/** Runs each command at once on the calling thread. */
public class ImmediateExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
