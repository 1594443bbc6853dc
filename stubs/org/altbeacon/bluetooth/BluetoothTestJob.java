package org.altbeacon.bluetooth;

public class BluetoothTestJob {
}
