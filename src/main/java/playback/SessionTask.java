/*
 * Wraps a Session made of a QueueState and a params object. The QueueState is created with its
 * Session and never replaced, while its fields and params are set from outside.
 */
package playback;

/**
 * A queued update of the player's analytics session (kind 7 of DeferredAction): the session whose
 * media-period queue state is refreshed from the player's new queue.
 */
public class SessionTask {
    /** The queue state the analytics session keeps: the queue, its ends and the resolved period. */
    public static class QueueState {
        public Object configMap;
        public Object firstConfig;
        public Object lastConfig;
        public Object config;
        public Object deviceParams;
        // The timeline the queue's periods were last resolved against.
        public Object timeline;

        /** Takes the player's current timeline as the one the queue belongs to. */
        public void update(Object timeline) {
            // Only the timeline changes here; the queue fields and the resolved period keep their
            // values.
            this.timeline = timeline;
        }
    }

    /** The analytics session of one player: its queue state and the player (params). */
    public static class Session {
        /**
         * Final and created here, so each Session has exactly one QueueState for its whole life.
         */
        public final QueueState state = new QueueState();
        public Object params;
    }

    public final Session cameraSession;

    public SessionTask(Session cameraSession) {
        this.cameraSession = cameraSession;
    }
}
