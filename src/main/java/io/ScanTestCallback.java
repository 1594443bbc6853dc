/*
 * Records the receive half of a Bluetooth self test in tester.scanResult: TRUE on a scan result,
 * FALSE if the scan fails.
 */
package io;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import bluetooth.BluetoothTester;
import logging.BeaconLog;

/** Scan of the Bluetooth self test: a result means scanning works, a failure that it does not. */
public class ScanTestCallback extends ScanCallback {
    public final BluetoothTester tester;
    public final BluetoothLeScanner scanner;

    public ScanTestCallback(BluetoothTester tester, BluetoothLeScanner scanner) {
        this.tester = tester;
        this.scanner = scanner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        // The result is written before stopScan, so an exception from stopping cannot lose it; any
        // results that arrive before the stop simply write TRUE again.
        this.tester.scanResult = Boolean.TRUE;
        BeaconLog.info("i", "Scan test succeeded");
        try {
            this.scanner.stopScan(this);
        } catch (IllegalStateException e) {
            // Bluetooth was turned off meanwhile; the result stands.
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        BeaconLog.info("i", "Scan test failed with error code " + errorCode);
        // The error code is only logged; the tester sees just FALSE.
        this.tester.scanResult = Boolean.FALSE;
    }
}
