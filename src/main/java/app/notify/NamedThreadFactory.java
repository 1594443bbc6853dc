/*
 * Creates maximum-priority threads named prefix:thread-N, where N is the public counter, read and
 * then incremented for each thread. Both public fields must be set before first use.
 */
package app.notify;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public String namePrefix;
    public int counter;

    public NamedThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        Locale locale = Locale.ENGLISH;
        t.setName(namePrefix + ":thread-" + counter++);
        t.setPriority(Thread.MAX_PRIORITY);
        return t;
    }
}
