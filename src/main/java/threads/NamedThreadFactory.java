/*
 * Each call returns an unstarted thread with the same fixed name; any kind other than 1, such as
 * 0, gives a non-daemon thread.
 */
package threads;

import java.util.concurrent.ThreadFactory;

// Makes threads with the given name; kind 1 makes daemon threads.
public class NamedThreadFactory implements ThreadFactory {

    public final String name;

    public final int kind;

    public NamedThreadFactory(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(kind == 1);
        return thread;
    }
}
