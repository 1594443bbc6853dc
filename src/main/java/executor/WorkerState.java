/*
 * The worker states of a serial executor; its execute skips submitting a drain while the state is
 * RUNNING or QUEUED.
 */
package executor;

/** State of a SerialExecutor's worker. */
public enum WorkerState {
    IDLE,
    QUEUING,
    QUEUED,
    RUNNING
}
