/*
 * Stamps media session events with elapsedRealtime and hands them to a copy of the listener list,
 * unless the listeners were released. onOutput reports a changed output format as event 1004, with
 * the output config as its action.
 */
package camera;

import android.os.SystemClock;

import config.CameraConfigHolder;
import config.OutputConfig;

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

        /**
         * Sets the flag and empties the list; sendEvent tests the flag before anything else.
         */
        public void release() {
            released = true;
            list.clear();
        }
    }

    /** The media periods of the playback; readingPeriod is the one being read. */
    public static class PeriodQueue {
        public Object readingPeriod;
    }

    public final Listeners listeners = new Listeners();
    public final PeriodQueue periodQueue = new PeriodQueue();

    public long currentEventTime() {
        // Milliseconds since boot, including deep sleep, so the times of all events compare on one
        // clock.
        return SystemClock.elapsedRealtime();
    }

    /** The time of an event of the media period: events are stamped when they happen. */
    public long generateEventTime(CameraConfigHolder periodId) {
        // periodId does not change the time; the events of every period use the current clock.
        return currentEventTime();
    }

    /** The output format of a media period changed (event 1004, the output as action). */
    public void onOutput(Integer windowIndex, CameraConfigHolder periodId, OutputConfig output) {
        sendEvent(generateEventTime(periodId), 1004, output);
    }

    public void sendEvent(long time, int eventId, Object action) {
        // A released session drops the event before any listener runs.
        if (listeners.released) {
            return;
        }
        // Iterating a copy lets a listener add or remove listeners during delivery without a
        // ConcurrentModificationException. A listener added during delivery gets only later
        // events.
        for (Listener listener : new ArrayList<>(listeners.list)) {
            listener.onEvent(time, eventId, action);
        }
    }
}
