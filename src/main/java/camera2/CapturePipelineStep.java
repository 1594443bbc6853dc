/*
 * Holds what a waiting step needs: a timeout in nanoseconds, a scheduler for the timeout, and the
 * ResultController whose waiters receive capture results.
 */
package camera2;

import java.util.concurrent.ScheduledExecutorService;

/** A step of the still-capture pipeline that may wait (up to timeoutNanos) for a capture result. */
public class CapturePipelineStep {
    public final long timeoutNanos;
    public final ScheduledExecutorService scheduler;
    public final ResultController captureController;

    public CapturePipelineStep(long timeoutNanos, ScheduledExecutorService scheduler, ResultController captureController) {
        this.timeoutNanos = timeoutNanos;
        this.scheduler = scheduler;
        this.captureController = captureController;
    }
}
