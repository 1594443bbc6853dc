/*
 * An immutable pair of a command kind and an untyped configuration object.
 */
package device;

/** A capture command sent to the camera worker: its kind and the camera configuration. */
public class CaptureRequest {
    public final int kind;
    public final Object config;

    public CaptureRequest(int kind, Object config) {
        this.kind = kind;
        this.config = config;
    }
}
