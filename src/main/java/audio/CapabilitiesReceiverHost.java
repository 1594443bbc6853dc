/*
 * Caches the latest audio capabilities so that consumers are told only of real changes.
 */
package audio;

// Keeps the audio output capabilities current: the playback attributes and routed device they
// are computed for, and the latest capabilities reported by the receiver.
public class CapabilitiesReceiverHost {
    public Object attributes;
    public Object routedDevice;
    public Object capabilities;

    // Stores new capabilities; returns whether they differ from the previous ones.
    public boolean onCapabilitiesChanged(Object newCapabilities) {
        // Compares by equals, so content-equal Capabilities objects count as the same. For
        // example, an intent announcing {PCM_16BIT}, 2 again returns false and keeps the old
        // object.
        if (newCapabilities == null ? capabilities == null : newCapabilities.equals(capabilities)) {
            return false;
        }
        capabilities = newCapabilities;
        return true;
    }
}
