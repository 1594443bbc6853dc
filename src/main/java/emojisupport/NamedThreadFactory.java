/*
 * Creates threads for a pool; each one has the same name and lowers its own priority before
 * running its task.
 */
package emojisupport;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads with the given name and priority offset (added to background priority).
 */
public class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final int priority;

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            // setThreadPriority applies to the calling thread, so it has to run inside the new
            // thread; an offset of 1 gives a priority just below background.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + this.priority);
            runnable.run();
        }, this.name);
    }
}
