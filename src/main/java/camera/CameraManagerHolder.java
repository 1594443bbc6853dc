/*
 * Wraps one Availability callback. Whoever holds the holder calls availability.update() to re-read
 * which cameras are available; the holder keeps no state of its own.
 */
package camera;

/**
 * Holds the availability tracking of the device's cameras; TaskRunnable kind 25 asks it to
 * update when the camera manager reports a change.
 */
public class CameraManagerHolder {
    /** Re-reads which cameras are available. */
    public interface Availability {
        void update();
    }

    public final Availability availability;

    public CameraManagerHolder(Availability availability) {
        this.availability = availability;
    }
}
