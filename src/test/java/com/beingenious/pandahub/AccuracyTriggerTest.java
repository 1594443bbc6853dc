/*
 * Robolectric test of a beacon-distance trigger. It grants the microphone, switches the shadow
 * Bluetooth adapter on, opens the second sensors page and pushes scan results at two signal
 * strengths into every registered scan callback. After each reading it checks the page position,
 * and at the end it checks the text shown. range builds one advertisement from a fixed record and
 * a fixed device, so only the RSSI changes between calls.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;


import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccuracyTriggerTest {

    /**
     * The distance trigger of the sensors publication's second page, on a device that has granted no
     * scan permission (the start answers its request as a user who taps Allow; the device has no BLE
     * feature, so the first page's ble trigger asks for nothing; the microphone is granted, as Dexter
     * takes one request at a time), ranges the beacon that it names: three
     * metres away fires nothing, coming within its marker's range (under a metre) runs the
     * marker's action and the marker's page shows.
     */
    @Test
    public void theNamedBeaconComingWithinAMetreGoesToItsPage() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Granted ahead of time, so the audio trigger on this page makes no permission request of
        // its own.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // With the adapter off, the trigger would have no scanner to start.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        Backend backend = Launch.startBackend();
        try {
            Activity front = AudioTriggerTest.openMoreSensors();

            // The named beacon (instance 0x010203040506, 1 m power -62 dBm) at -72 dBm, then -60 dBm.
            range(adapter, -72);
            Launch.follow(front, 10);
            // Still 5 after the weaker reading, so the trigger did not fire.
            assertEquals("three metres away fires nothing", 5, MotionTriggerTest.position(front));
            // At -60 dBm, this reading is 12 dB stronger than the first.
            range(adapter, -60);
            Launch.follow(front, 30);
            assertEquals(7, MotionTriggerTest.position(front));
            assertTrue("the marker's page shows", PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Within a metre of the beacon"));
        } finally {
            backend.stop();
        }
    }

    /** The beacon's Eddystone UID advertisement, received at the signal strength, by every scan. */
    static void range(BluetoothAdapter adapter, int rssi) throws Exception {
        byte[] record = new byte[]{3, 0x03, (byte) 0xaa, (byte) 0xfe,
                21, 0x16, (byte) 0xaa, (byte) 0xfe, 0x00, (byte) 0xeb,
                0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99,
                0x01, 0x02, 0x03, 0x04, 0x05, 0x06};
        // parseFromBytes is a hidden platform method, so it is reached by reflection; invoke gets
        // null as its target because the method is static.
        ScanRecord scanRecord = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, record);
        // The RSSI is the only argument that varies between calls; the timestamp is fixed at 1.
        ScanResult result = new ScanResult(ShadowBluetoothDevice.newInstance("00:11:22:33:44:66"), scanRecord, rssi, 1L);
        // Every registered callback gets the result, so it reaches whichever scan the trigger
        // started.
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }
}
