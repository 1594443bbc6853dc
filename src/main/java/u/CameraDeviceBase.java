/*
 * Pairs an open CameraDevice with an untyped handler object, both fixed at construction;
 * subclasses reach them through the public final fields.
 */
package u;

import android.hardware.camera2.CameraDevice;

/**
 * Access to an open camera device as the oldest supported Android version allows: the device and
 * the handler its callbacks are posted to (newer versions extend this).
 */
public class CameraDeviceBase {
    public final CameraDevice device;
    public final Object handler;

    public CameraDeviceBase(CameraDevice device, Object handler) {
        this.device = device;
        this.handler = handler;
    }
}
