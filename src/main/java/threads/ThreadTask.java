/*
 * Holds a thread priority and a StrictMode thread policy, both fixed at construction; nothing here
 * checks either value.
 */
package threads;

import android.os.StrictMode;

// How a pool thread runs its tasks: at this priority and, when set, under this StrictMode policy.
public class ThreadTask {

    public final int priority;

    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadTask(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
