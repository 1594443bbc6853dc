package ble.detector;

public class BleScanCallback {
}
