/*
 * Immutable record of one received advertisement. The scanRecord array is kept as passed, not
 * copied, so later changes to it by the caller show through.
 */
package app.beacon;

import android.bluetooth.BluetoothDevice;

// One advertisement received by a scan: the sender, signal strength, time and raw record.
public class ScanPacket {
    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] scanRecord;
    public final long timestamp;

    public ScanPacket(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestamp = timestamp;
    }
}
