/*
 * An immutable pair of a TimeSource and a TaskScheduler, fixed at construction. It does not read
 * the clock or schedule anything itself.
 */
package work;

import scheduling.TaskScheduler;
import timing.TimeSource;

/**
 * Work to be run later: the clock its times are read from and the scheduler that runs it.
 */
public class ScheduledWork {
    public final TimeSource clock;
    public final TaskScheduler scheduler;

    public ScheduledWork(TimeSource clock, TaskScheduler scheduler) {
        this.clock = clock;
        this.scheduler = scheduler;
    }
}
