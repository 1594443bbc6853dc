/*
 * Posts runnables to one static Handler on the main looper; they run later on the main thread.
 */
package threads;

import android.os.Handler;
import android.os.Looper;

// Runs tasks on the main thread.
public class MainHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }
}
