/*
 * Records the transmit half of a Bluetooth self test in tester.transmitResult: TRUE once
 * advertising starts, FALSE when it cannot start.
 */
package io;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;

import bluetooth.BluetoothTester;
import logging.BeaconLog;

/** Advertising of the Bluetooth self test: starting means transmitting works, a failure that it does not. */
public class AdvertiseTestCallback extends AdvertiseCallback {
    public final BluetoothTester tester;
    public final BluetoothLeAdvertiser advertiser;

    public AdvertiseTestCallback(BluetoothTester tester, BluetoothLeAdvertiser advertiser) {
        this.tester = tester;
        this.advertiser = advertiser;
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        BeaconLog.info("i", "Transmitter test succeeded");
        // The test needs only proof that advertising started, so it stops at once; passing this
        // tells the advertiser which advertisement to stop.
        this.advertiser.stopAdvertising(this);
        this.tester.transmitResult = Boolean.TRUE;
    }

    @Override
    public void onStartFailure(int errorCode) {
        BeaconLog.info("i", "Transmitter test failed with error code " + errorCode);
        // Nothing is stopped here, because the advertisement never started.
        this.tester.transmitResult = Boolean.FALSE;
    }
}
