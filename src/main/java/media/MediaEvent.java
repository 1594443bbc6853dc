/*
 * A Runnable posted to a handler that acts only on kind 5, logging the payload as the audio sink
 * error; every other kind does nothing.
 */
package media;

import android.util.Log;

/**
 * A player event posted to the listener's handler: kind 5 is an audio sink error. The event's
 * listener interface is not part of this code, so the event is reported in the log.
 */
public class MediaEvent implements Runnable {
    public final Object dispatcher;
    public final Object payload;
    public final int kind;

    public MediaEvent(Object dispatcher, Object payload, int kind) {
        this.dispatcher = dispatcher;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            // For kind 5 the payload must be an Exception, or the cast throws ClassCastException.
            Log.w("MediaEvent", "Audio sink error", (Exception) payload);
        }
    }
}
