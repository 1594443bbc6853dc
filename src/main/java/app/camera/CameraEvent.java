/*
 * Holds the reason code of one camera move in a final int.
 */
package app.camera;

/** A move of the camera (view point) of a map: why it moved. */
public class CameraEvent {

    public final int reason;

    public CameraEvent(int reason) {
        this.reason = reason;
    }
}
