/*
 * A mutable holder of six generic slots and the decoder setup objects. A static resolve picks the
 * media period currently playing.
 */
package session;

import collect.ConfigMap;
import config.CameraConfigHolder;
import device.DeviceParams;

/**
 * State of a media session: six values read back slot by slot, and the decoder configuration
 * (codec info, media format, output surface, media crypto, event dispatcher).
 */
public class SessionState {
    public Object codecInfo;
    public Object format;
    public Object surface;
    public Object crypto;
    public Object eventDispatcher;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;

    /**
     * The media period the player is playing now: the head of the period queue (the queue runs
     * playing, reading, loading), or the last known playing period when the queue is empty.
     */
    public static CameraConfigHolder resolve(Object player, ConfigMap queue, CameraConfigHolder playing, DeviceParams period) {
        // A null or empty queue falls back to playing, which may itself be null.
        if (queue != null && !queue.isEmpty()) {
            // Example: queue [A, B] gives A; an empty queue gives playing.
            return (CameraConfigHolder) queue.get(0);
        }
        return playing;
    }
}
