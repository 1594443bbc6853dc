/*
 * Timer state for a monitor, plus static state that all instances share. That shared state is the
 * executor used to release audio tracks and the count of releases pending on it, which releaseLock
 * guards.
 */
package audio;

import monitor.MonitorState;

/**
 * Times the check interval of a monitor: elapsedMs grows with the time the monitor has run;
 * once five minutes have passed (TaskRunnable kind 1) the owner's state is flagged.
 */
public class MonitorTask {
    /** The monitor whose state is flagged. */
    public static class Owner {
        public Object state = new MonitorState();
    }

    /** The shared executor that releases audio tracks, and the count of releases pending on it (under releaseLock). */
    public static final Object releaseLock = new Object();
    /**
     * Read and change it only while holding releaseLock, because several tasks share it.
     */
    public static int releaseCount;
    public static java.util.concurrent.ExecutorService releaseExecutor;

    /**
     * Every task keeps its owner, whose state object is created along with the owner.
     */
    public final Owner owner;
    public long elapsedMs;

    public MonitorTask(Owner owner) {
        this.owner = owner;
    }
}
