package ble.detector;

public class BleAdvertiseCallback {
}
