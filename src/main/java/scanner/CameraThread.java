/*
 * Owns one HandlerThread for camera work: start creates it and stop quits it. Both run under the
 * same lock, so running, thread and handler always change together.
 */
package scanner;

import android.os.Handler;
import android.os.HandlerThread;

// The thread that camera work runs on; running tells whether it is open, under lock.
public class CameraThread {
    public final Object lock = new Object();
    public boolean running;
    public Handler handler;
    public HandlerThread thread;

    // Starts the thread once; its handler then runs the camera work.
    public void start() {
        synchronized (lock) {
            if (!running) {
                thread = new HandlerThread("CameraThread");
                thread.start();
                handler = new Handler(thread.getLooper());
                running = true;
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (running) {
                // quit ends the looper without running messages still queued; handler is nulled so
                // code reading it after stop sees null.
                thread.quit();
                thread = null;
                handler = null;
                running = false;
            }
        }
    }
}
