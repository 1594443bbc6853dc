package ble.detector;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import logging.BeaconLog;

// Results of the BLE scan of a detector: devices seen are logged; a failed scan ends scanning so
// that it can be started again.
public class BleScanCallback extends ScanCallback {

    public final BleDetectorView detector;

    public BleScanCallback(BleDetectorView detector) {
        this.detector = detector;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BeaconLog.trace("onScanResult " + result.getDevice());
    }

    @Override
    public void onScanFailed(int errorCode) {
        BeaconLog.error("PSCBLEDetectorView", "BLE scan failed: %d", errorCode);
        detector.scanning = false;
    }
}
