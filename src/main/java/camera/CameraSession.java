package camera;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Sends a media session's events, each with its time and id, to the registered listeners.
 */
public class CameraSession {

    /** Receives the session's events. */
    public interface Listener {
        void onEvent(long time, int eventId, Object action);
    }

    /** The registered listeners; once released, no event reaches them. */
    public static class Listeners {
        public final ArrayList<Listener> list = new ArrayList<>();
        public boolean released;

        public void release() {
            released = true;
            list.clear();
        }
    }

    public final Listeners listeners = new Listeners();

    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long time, int eventId, Object action) {
        if (listeners.released) {
            return;
        }
        for (Listener listener : new ArrayList<>(listeners.list)) {
            listener.onEvent(time, eventId, action);
        }
    }
}
