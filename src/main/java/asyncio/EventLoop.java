package asyncio;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The single event thread that socket and stream work runs on, in order.
 */
public class EventLoop {
    public static final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "EventThread");
        t.setDaemon(true);
        return t;
    });
    public static final EventLoop shared = new EventLoop();

    /** Runs the task on the event thread, after the tasks already queued. */
    public static void execute(Runnable task) {
        thread.execute(task);
    }

    /** Runs the task on the event thread after delayMillis. */
    public void schedule(long delayMillis, Runnable task) {
        thread.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
