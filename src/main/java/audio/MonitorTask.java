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

    public final Owner owner;
    public long elapsedMs;

    public MonitorTask(Owner owner) {
        this.owner = owner;
    }
}
