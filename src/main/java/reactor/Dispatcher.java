/*
 * Starts a HandlerThread in the constructor and posts work through a Handler on its looper, so
 * tasks run one at a time in the order posted. defaultInstance is created when the class loads,
 * and its thread starts then.
 */
package reactor;

import android.os.Handler;
import android.os.HandlerThread;

import futures.PendingOperation;

// The event loop of the app's network client: one thread that runs posted tasks in order, now or
// after a delay.
public class Dispatcher {

    public static final Dispatcher defaultInstance = new Dispatcher("AsyncServer");

    public final Thread thread;

    public final Handler handler;

    public Dispatcher(String name) {
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        this.thread = handlerThread;
        // getLooper waits until the thread has a looper, so the handler can be used at once.
        this.handler = new Handler(handlerThread.getLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    // Runs the task after delayMillis; the result calls it off.
    public PendingOperation postDelayed(final Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
        return new PendingOperation() {
            @Override
            public boolean cancel() {
                // Checked before removal, so true means the task was still waiting and will now
                // never run.
                boolean pending = handler.hasCallbacks(task);
                handler.removeCallbacks(task);
                return pending;
            }
        };
    }
}
