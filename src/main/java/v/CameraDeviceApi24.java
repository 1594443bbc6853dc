/*
 * Extends the API 23 device class without new members; its constructor forwards the device and
 * handler unchanged.
 */
package v;

import android.hardware.camera2.CameraDevice;

/**
 * Camera device access for Android API 24 and later.
 */
public class CameraDeviceApi24 extends CameraDeviceApi23 {
    public CameraDeviceApi24(CameraDevice device, Object handler) {
        super(device, handler);
    }
}
