package taskchain;

import executors.ImmediateExecutor;

/**
 * Executors shared by task continuations.
 */
public class TaskExecutors {
    /** Runs listeners on the thread that completes the task. */
    public static final ImmediateExecutor immediate = new ImmediateExecutor();
}
