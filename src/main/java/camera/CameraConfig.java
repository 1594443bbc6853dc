/*
 * Serves two uses through two constructors: frame settings (rotation and thickTrack), or an
 * Executor over a Handler. An instance made one way leaves the other fields at their defaults.
 */
package camera;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Settings of a camera frame for the detector (its rotation, and whether best-effort tracking is
 * allowed); made with a handler, it is an executor that posts to that handler.
 */
public class CameraConfig implements Executor {
    // Channel of the timestamps sent with a frame.
    public static final int DEFAULT_CHANNEL = 0;

    public Handler handler;
    public int rotation;
    public boolean thickTrack;

    public CameraConfig(Handler handler) {
        this.handler = handler;
    }

    public CameraConfig(int rotation, boolean thickTrack) {
        this.rotation = rotation;
        this.thickTrack = thickTrack;
    }

    @Override
    public void execute(Runnable command) {
        // Handler.post returns false when the handler's looper is quitting, and the task is then
        // refused with RejectedExecutionException. This path needs an instance made with the
        // handler constructor.
        if (!handler.post(command)) {
            throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
        }
    }
}
