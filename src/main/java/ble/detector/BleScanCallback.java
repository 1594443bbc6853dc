/*
 * Checks BLE scan results against the detector's serviceUuids and opens at most one GATT
 * connection per device, recording it in gattConnections under detector.lock. The new
 * BleGattCallback then takes over for that device. A scan failure is logged and clears
 * detector.scanning.
 */
package ble.detector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import logging.BeaconLog;

import java.util.Collections;
import java.util.List;

// Results of the BLE scan of a detector: a device that advertises a service of the subscribed
// triggers is connected once (its services are read by BleGattCallback); a failed scan ends
// scanning so that it can be started again.
public class BleScanCallback extends ScanCallback {

    public final BleDetectorView detector;

    public BleScanCallback(BleDetectorView detector) {
        this.detector = detector;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BeaconLog.trace("onScanResult " + result.getDevice());
        BluetoothDevice device = result.getDevice();
        // A result without a scan record counts as advertising no services.
        List<ParcelUuid> services = result.getScanRecord() != null ? result.getScanRecord().getServiceUuids() : null;
        // Without service filter (null) every device is taken.
        if (detector.serviceUuids != null && (services == null || Collections.disjoint(services, detector.serviceUuids))) {
            // With a filter set, a device that advertises no services, or only services outside
            // the filter, is skipped.
            return;
        }
        synchronized (detector.lock) {
            // The check and the insert happen under one lock, so repeated results for the same
            // device never open a second connection. With autoConnect false, the connection is
            // tried directly.
            if (!detector.gattConnections.containsKey(device)) {
                detector.gattConnections.put(device, device.connectGatt(detector.getContext(), false, new BleGattCallback(detector)));
            }
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        BeaconLog.error("PSCBLEDetectorView", "BLE scan failed: %d", errorCode);
        // Clearing the flag is the whole reaction here; this callback schedules no retry.
        detector.scanning = false;
    }
}
