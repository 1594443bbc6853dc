/*
 * Makes Bluetooth LE available in the test, signs a user in, and feeds a scan result for a beacon
 * to every registered scanner. It then fakes the beacon's GATT service, connects it, and sends a
 * two-part message on the watched characteristic. The test checks that the marker's page shows and
 * that the dispatcher's first queued report names the user and the beacon's identifiers. The order
 * matters: the feature, permissions, adapter state and sign-in come before the publication opens,
 * because the scanners register when it starts.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.util.ArrayList;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import app.core.PublicationCache;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BleTriggerTest {

    /**
     * SERVICE is the service that the trigger scans for and the GATT service added below; VALUE is
     * the characteristic whose notifications carry the message.
     */
    static final UUID SERVICE = UUID.fromString("0000fadd-0000-1000-8000-00805f9b34fb");
    static final UUID VALUE = UUID.fromString("0000fade-0000-1000-8000-00805f9b34fb");

    /**
     * The beacon trigger of the sensors publication scans for its service: a device in range that
     * advertises it (an Eddystone UID beacon) is connected, and its message on the watched
     * characteristic runs the marker's action, so the beacon's page shows; the beacon reporter
     * reports the beacon on the signed-in user's channel.
     */
    @Test
    public void aBeaconInRangeGoesToItsPageAndIsReported() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // With the adapter off the scanners would not register; the test sets it on before
        // anything opens.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        // The sign-in happens before the launch so that the beacon reporter has a user to put in
        // its report.
        Launch.signIn("user-1", "session-1");
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-sensors", 100);
            assertTrue("the publication plays", front instanceof PSCProjectFolderActivity);
            // Two callbacks must be registered, one for the trigger's detector and one for the
            // reporter; both receive the same result below.
            assertEquals("the detector and the reporter scan", 2, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());

            // An Eddystone UID beacon that advertises the trigger's service comes in range.
            BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
            // The scan result is built from the advertisement in record(), with an RSSI of -60 and
            // a timestamp of 1.
            ScanResult result = new ScanResult(device, record(), -60, 1L);
            for (android.bluetooth.le.ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
            Launch.follow(front, 10);
            // The first GATT connection opened to the device is the one the detector opened after
            // the scan result.
            BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic value = new BluetoothGattCharacteristic(VALUE,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            // The descriptor with this UUID is the client characteristic configuration descriptor
            // that Bluetooth LE clients write to turn on notifications, so the characteristic can
            // be subscribed to.
            value.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(value);
            shadowGatt.addDiscoverableService(service);
            shadowGatt.allowCharacteristicNotification(value);
            // Reporting the connection lets the client discover the service and enable the
            // notification that allowCharacteristicNotification permits.
            shadowGatt.notifyConnection(device.getAddress());
            Launch.follow(front, 5);
            // A connection alone does not move the timeline; only the message does.
            assertEquals(0, MotionTriggerTest.position(front));

            // The beacon's message, then its end.
            for (String part : new String[]{"near", "EOM"}) {
                value.setValue(part);
                shadowGatt.getGattCallback().onCharacteristicChanged(gatt, value);
            }
            Launch.follow(front, 30);
            // The marker's action moves the timeline to position 4.
            assertEquals(4, MotionTriggerTest.position(front));
            assertTrue("the beacon's page shows", PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Near the beacon"));
            // The report is the second element of the dispatcher's first outbox entry; if there is
            // none, get(0) throws.
            String report = String.valueOf(PublicationCache.getDispatcher().outbox.get(0)[1]);
            // The report itself is the failure message, so a mismatch prints what was sent; it
            // must hold the user id and the beacon's namespace and instance as hex.
            assertTrue(report, report.contains("user-1") && report.contains("0x00112233445566778899") && report.contains("0x0a0b0c0d0e0f"));
        } finally {
            backend.stop();
        }
    }

    /** Advertisement: the services (the trigger's, Eddystone), the Eddystone UID frame (namespace, instance). */
    static android.bluetooth.le.ScanRecord record() throws Exception {
        byte[] record = new byte[]{5, 0x03, (byte) 0xdd, (byte) 0xfa, (byte) 0xaa, (byte) 0xfe,
                21, 0x16, (byte) 0xaa, (byte) 0xfe, 0x00, (byte) 0xeb,
                0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99,
                0x0a, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f};
        // parseFromBytes is not part of the public SDK surface, so it is reached by reflection;
        // the null receiver is for the static call.
        return (android.bluetooth.le.ScanRecord) android.bluetooth.le.ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, record);
    }
}
