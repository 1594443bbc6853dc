/*
 * Defers one call until run(). The three Object arguments are stored untyped and cast according to
 * kind when the task runs.
 */
package androidx.camera.core.impl;

import scheduling.EventScheduler;

/** Runs one of several tasks on its three arguments, chosen by kind. */
public class PendingTask implements Runnable {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public PendingTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 2:
                // Queues the decorated event (third) of the record (second) in the scheduler.
                ((EventScheduler) this.first).persist(this.second, this.third);
                return;
            default:
                // Any kind other than 2 throws IllegalStateException when the task runs, not at
                // construction, so a wrong kind shows up only on execution.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
