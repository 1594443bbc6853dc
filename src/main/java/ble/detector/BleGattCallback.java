/*
 * Reacts to GATT events for one connection to the detector's device. The connection map, the
 * descriptor queue, the characteristic queue, the writing flag and characteristicUuids are all
 * read and changed under detector.lock. Service discovery fills the descriptor queue. Each
 * write-completion callback then calls writeNextCharacteristic, so the writes chain one after
 * another. Values that are read or notified go to handleCharacteristic.
 */
package ble.detector;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.ParcelUuid;

import logging.BeaconLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

// Events of the detector's connection to one device: once connected its services are discovered,
// the characteristics that the triggers watch get their notifications switched on (one write at a
// time, through the detector's queue), and their values go to the triggers.
public class BleGattCallback extends BluetoothGattCallback {

    public final BleDetectorView detector;

    public BleGattCallback(BleDetectorView detector) {
        this.detector = detector;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Connecting and disconnecting states are ignored; only the final states act.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            synchronized (detector.lock) {
                // The device entry is removed under the detector lock before the gatt is closed,
                // so other threads do not see a closed connection in the map.
                detector.gattConnections.remove(gatt.getDevice());
            }
            gatt.close();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        boolean start;
        synchronized (detector.lock) {
            // Computed before this discovery adds anything. It is true only when no queue holds
            // work and no write is in flight, so only the first discovery starts a chain. Later
            // ones just add to the queue that the running chain drains.
            start = detector.descriptorQueue.isEmpty() && detector.characteristicQueue.isEmpty() && !detector.writing;
            for (Object entry : detector.characteristicUuids.entrySet()) {
                BluetoothGattService service = gatt.getService(((ParcelUuid) ((Map.Entry) entry).getKey()).getUuid());
                ArrayList uuids = (ArrayList) ((Map.Entry) entry).getValue();
                // A missing service or a null list of characteristic UUIDs gives an empty
                // iterator, so that service is skipped.
                for (Iterator iterator = uuids != null && service != null ? uuids.iterator() : new ArrayList().iterator(); iterator.hasNext(); ) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic((UUID) iterator.next());
                    // Characteristics without the notify property are not queued, since their
                    // notifications cannot be switched on.
                    if (characteristic != null && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        detector.descriptorQueue.add(characteristic);
                    }
                }
            }
        }
        if (start) {
            // Called outside the lock. The start check was made under the lock, so two discoveries
            // cannot both start a chain.
            detector.writeNextCharacteristic(gatt);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // The status is not checked, so a failed descriptor write still moves on to the next
        // queued item.
        detector.writeNextCharacteristic(gatt);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        detector.writeNextCharacteristic(gatt);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Read values take the same path as notified values, but with false in place of true.
        BleDetectorView.handleCharacteristic(detector, characteristic, false);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notified values come in chunks that end with "EOM".
        BeaconLog.trace("onCharacteristicChanged " + characteristic.getUuid());
        BleDetectorView.handleCharacteristic(detector, characteristic, true);
    }
}
