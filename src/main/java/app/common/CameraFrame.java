/*
 * Holds a camera frame's pixel bytes, dimensions and rotation in final fields.
 */
package app.common;

/** One preview frame of the camera: its bytes (NV21), size and rotation in degrees. */
public class CameraFrame {
    /**
     * The array is stored as given, not copied, so anyone who still holds it can change the
     * frame's pixels.
     */
    public final byte[] data;
    public final int width;
    public final int height;
    public final int rotation;

    public CameraFrame(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
