/*
 * Pairs a receiver with the Executor its handed-off work runs on; the shared direct executor runs
 * each task synchronously on the caller's thread.
 */
package app.rpc;

import java.util.concurrent.Executor;

/** Holds the executor that work handed off by a receiver runs on. */
public class ExecutorHolder {
    /** Runs each task at once on the calling thread. */
    public static final Executor direct = Runnable::run;

    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
