package ble.detector;

public class BleGattServerCallback {
}
