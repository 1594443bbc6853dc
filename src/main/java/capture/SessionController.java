/*
 * Holds a capture session's lifecycle state, together with the submitter and the active flag it
 * uses while it takes requests.
 */
package capture;

import java.util.HashMap;

/**
 * The state of a camera capture session, guarded by lock; openTracker holds what is still being
 * opened.
 */
public class SessionController {
    /** The session states, in order. */
    public enum State {
        /**
         * Declared in lifecycle order, so ordinal comparisons follow the session's progress from
         * UNINITIALIZED to RELEASED.
         */
        UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED
    }

    public final Object lock = new Object();
    public final HashMap<Object, Object> openTracker = new HashMap<>();
    public State state = State.UNINITIALIZED;
    // Sends the session's capture requests; active while the session takes requests.
    public CaptureSubmitter holder;
    public boolean active;

    /** Ends the session: it is released. */
    public void finishClose() {
        this.state = State.RELEASED;
        this.openTracker.clear();
    }
}
