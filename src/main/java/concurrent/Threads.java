/*
 * Compares the current thread's looper with the main looper. A thread with no looper counts as not
 * main, so checkMainThread throws there.
 */
package concurrent;

import android.os.Looper;

/** Thread checks. */
public class Threads {
    /** Whether this is the main thread. */
    public static boolean b() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void checkMainThread() {
        if (!b()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
