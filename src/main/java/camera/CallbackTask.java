/*
 * Immutable triple of two untyped values and a kind. The kind tells a receiver how to read first
 * and second; nothing here checks them.
 */
package camera;

/**
 * A session event's payload: the event time and its subject (kind 15: the capture request whose
 * values changed), handed to the session's listeners by CameraSession.sendEvent.
 */
public class CallbackTask {
    public final Object first;
    public final Object second;
    public final int kind;

    public CallbackTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}
