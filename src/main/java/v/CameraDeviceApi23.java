/*
 * Adds no members to CameraDeviceBase; the constructor passes the camera2 device and the handler
 * object straight to it.
 */
package v;

import android.hardware.camera2.CameraDevice;

import u.CameraDeviceBase;

/**
 * Camera device access for Android API 23 and later.
 */
public class CameraDeviceApi23 extends CameraDeviceBase {
    public CameraDeviceApi23(CameraDevice device, Object handler) {
        super(device, handler);
    }
}
