/*
 * Handles GATT server events for a BleDetectorView. A connect adds the device to the detector's
 * connectedDevices under detector.lock and then calls onDevicePaired. A disconnect removes the
 * device and calls onDeviceUnpaired. A characteristic read is answered through the detector's
 * gattServer with the characteristic's stored value.
 */
package ble.detector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothProfile;

import logging.BeaconLog;

// Events of the detector's GATT server: keeps the connected devices, reports pairing to the
// triggers, and answers reads with the characteristic's value.
public class BleGattServerCallback extends BluetoothGattServerCallback {

    /**
     * The detector whose lock, device set and GATT server every callback here uses.
     */
    public final BleDetectorView detector;

    public BleGattServerCallback(BleDetectorView detector) {
        this.detector = detector;
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // The lock is held only for the set change, so onDevicePaired runs without it.
            synchronized (detector.lock) {
                detector.connectedDevices.add(device);
            }
            BleDetectorView.onDevicePaired(detector, device);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            synchronized (detector.lock) {
                detector.connectedDevices.remove(device);
            }
            BleDetectorView.onDeviceUnpaired(detector, device);
        }
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        BeaconLog.trace("onCharacteristicReadRequest " + characteristic.getUuid());
        // No response is sent while the detector has no GATT server. The full value is sent, and
        // the requested offset is passed along unchanged.
        if (detector.gattServer != null) {
            detector.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, characteristic.getValue());
        }
    }
}
