/*
 * Holds a selector together with an atomic busy flag and a semaphore for coordinating the threads
 * that wake it.
 */
package network;

import java.nio.channels.Selector;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/** Wakes a selector from other threads; busy is set while a waker is waiting. */
public class SelectorWaker {
    public final Selector selector;
    public final AtomicBoolean busy = new AtomicBoolean();
    /**
     * With a single permit, at most one thread holds it at a time.
     */
    public final Semaphore permits = new Semaphore(1);

    public SelectorWaker(Selector selector) {
        this.selector = selector;
    }
}
