/*
 * Extends the API 24 device class without new members; its constructor forwards the device and
 * handler unchanged.
 */
package v;

import android.hardware.camera2.CameraDevice;

/**
 * Camera device access for Android API 28 and later.
 */
public class CameraDeviceApi28 extends CameraDeviceApi24 {
    public CameraDeviceApi28(CameraDevice device, Object handler) {
        super(device, handler);
    }
}
