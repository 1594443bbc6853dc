/*
 * Advertise-start callback that only logs success or the error code and keeps a reference to the
 * detector.
 */
package ble.detector;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import logging.BeaconLog;

// Outcome of the detector's BLE advertising of its service.
public class BleAdvertiseCallback extends AdvertiseCallback {

    public final BleDetectorView detector;

    public BleAdvertiseCallback(BleDetectorView detector) {
        this.detector = detector;
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        // Success is only logged; the detector is not told.
        BeaconLog.debug("PSCBLEDetectorView", "LE Advertise Started.");
    }

    @Override
    public void onStartFailure(int errorCode) {
        // The numeric error code comes from AdvertiseCallback's failure constants.
        BeaconLog.error("PSCBLEDetectorView", "LE Advertise Failed: %d", errorCode);
    }
}
