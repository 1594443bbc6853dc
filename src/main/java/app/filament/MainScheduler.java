/*
 * An executor that runs tasks directly on the calling thread.
 */
package app.filament;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread (the shared one is MainExecutor.getInstance()). */
public class MainScheduler implements Executor {
    public static volatile MainScheduler instance;
    public final int kind;

    public MainScheduler(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        // The task finishes, and any exception it throws reaches the caller, before execute
        // returns.
        command.run();
    }
}
