/*
 * Holds the SyncJob it starts; the reference is fixed at construction.
 */
package sync;

/**
 * Starts its job when triggered.
 */
public class SyncTrigger {
    public final SyncJob job;

    public SyncTrigger(SyncJob job) {
        this.job = job;
    }
}
