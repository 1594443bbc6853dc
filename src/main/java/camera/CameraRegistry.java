/*
 * Groups two listener sets and a request clock. Each ListenerSet pairs its listeners with an
 * ArrayMap of executors.
 */
package camera;

import android.util.ArrayMap;

import java.util.HashSet;

/**
 * The camera's listener registries (state callbacks and camera listeners, each with the executor
 * it is called on) and the clock of its capture requests.
 */
public class CameraRegistry {

    /** Listeners with their executors. */
    public static class ListenerSet {
        public final HashSet callbacks = new HashSet();
        /**
         * listeners is the same set object as callbacks, so adding through either name changes
         * both.
         */
        public final HashSet listeners = callbacks;
        public final ArrayMap executors = new ArrayMap();
    }

    public final ListenerSet stateHolder = new ListenerSet();
    public final ListenerSet cameraSet = new ListenerSet();
    public long lastTimestamp;

    /** A timestamp later than every one given before. */
    public synchronized long nextTimestamp() {
        long now = android.os.SystemClock.elapsedRealtimeNanos();
        // For example, two calls in the same nanosecond return now and then now+1, so the
        // timestamps strictly increase; synchronization keeps concurrent callers from getting
        // equal values.
        lastTimestamp = Math.max(now, lastTimestamp + 1);
        return lastTimestamp;
    }
}
