/*
 * Parses a layout string once, in the constructor, into byte ranges, which fromScanData applies to
 * each advertisement. findData picks the matching data block, the type code is compared,
 * identifiers are copied out and the power byte is read. Any mismatch, or any range past the end
 * of the data, gives null instead of a beacon.
 */
package app.beacons;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

import bo.k_2;

/**
 * Decodes advertisements of one beacon layout, e.g. "s:0-1=feaa,m:2-2=00,p:3-3:-41,i:4-13,i:14-19":
 * s = 16-bit service UUID (little endian in the data), m = matching type code, i = identifier,
 * p = calibrated power (signed byte); offsets count from the start of the service data (its
 * UUID) or, without s, of the manufacturer data (its company id).
 */
public class BeaconParser {
    public final String layout;
    private int serviceUuid = -1;
    private long typeCode;
    private int typeStart = -1;
    private int typeEnd = -1;
    private int powerStart = -1;
    private int powerEnd = -1;
    private int powerCorrection;
    private final ArrayList<int[]> identifiers = new ArrayList<>();

    public BeaconParser(String layout) {
        this.layout = layout;
        for (String term : layout.split(",")) {
            String[] parts = term.trim().split(":");
            // Every term needs a start-end range. "i:5" has no end and throws
            // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
            String[] range = parts[1].split("=")[0].split("-");
            int start = Integer.parseInt(range[0]);
            int end = Integer.parseInt(range[1]);
            String value = parts[1].contains("=") ? parts[1].split("=")[1] : null;
            switch (parts[0]) {
                case "s":
                    // The value is hex, so "feaa" gives 0xfeaa. The range of an s term is not
                    // kept, and an s term without "=" throws NumberFormatException.
                    this.serviceUuid = Integer.parseInt(value, 16);
                    break;
                case "m":
                    this.typeCode = Long.parseLong(value, 16);
                    this.typeStart = start;
                    this.typeEnd = end;
                    break;
                case "p":
                    this.powerStart = start;
                    this.powerEnd = end;
                    // In "p:3-3:-41", the third part, -41, is added to the byte that is read.
                    // Without a third part the correction is 0.
                    this.powerCorrection = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
                    break;
                case "i":
                    this.identifiers.add(new int[]{start, end});
                    break;
                default:
            }
        }
    }

    /** The beacon in this advertisement, or null when it does not match the layout. */
    public Beacon fromScanData(int rssi, long timestamp, BluetoothDevice device, byte[] scanRecord) {
        byte[] data = findData(scanRecord);
        if (data == null) {
            return null;
        }
        // This check runs only when the layout has an m term. For example, "m:2-2=00" requires
        // data[2] to be 0.
        if (this.typeStart >= 0 && (this.typeEnd >= data.length || readNumber(data, this.typeStart, this.typeEnd) != this.typeCode)) {
            return null;
        }
        Beacon beacon = new Beacon();
        for (int[] id : this.identifiers) {
            // All identifiers must fit, or the whole advertisement is rejected, not just that
            // identifier.
            if (id[1] >= data.length) {
                return null;
            }
            byte[] bytes = new byte[id[1] - id[0] + 1];
            System.arraycopy(data, id[0], bytes, 0, bytes.length);
            beacon.a.add(new k_2(bytes));
        }
        if (this.powerStart >= 0 && this.powerEnd < data.length) {
            // Only the byte at powerStart is read, as a signed value; powerEnd is only
            // bounds-checked. For example, byte 0xED (-19) with correction -41 gives -60.
            beacon.txPower = data[this.powerStart] + this.powerCorrection;
        }
        beacon.k = (int) this.typeCode;
        beacon.m = this.serviceUuid;
        beacon.rssi = rssi;
        beacon.timestamp = timestamp;
        if (device != null) {
            beacon.address = device.getAddress();
            beacon.o = device.getName();
        }
        return beacon;
    }

    /** The service data (starting with its UUID) or the manufacturer data (starting with its company id) of the record. */
    private byte[] findData(byte[] record) {
        int i = 0;
        while (record != null && i < record.length) {
            int length = record[i] & 0xff;
            // Each structure is a length byte, then a type byte and length-1 data bytes. A zero
            // length, or a structure running past the end of the record, stops the walk.
            if (length == 0 || i + length >= record.length) {
                break;
            }
            int type = record[i + 1] & 0xff;
            if (this.serviceUuid >= 0 && type == 0x16 && length >= 3) {
                // The UUID is little endian, so bytes aa fe give 0xfeaa. A service data block with
                // a different UUID is skipped and the walk continues.
                int uuid = (record[i + 2] & 0xff) | ((record[i + 3] & 0xff) << 8);
                if (uuid == this.serviceUuid) {
                    byte[] data = new byte[length - 1];
                    System.arraycopy(record, i + 2, data, 0, data.length);
                    return data;
                }
            } else if (this.serviceUuid < 0 && type == 0xff && length >= 3) {
                // Without an s term, the first manufacturer data block wins, whatever its company
                // id.
                byte[] data = new byte[length - 1];
                System.arraycopy(record, i + 2, data, 0, data.length);
                return data;
            }
            i += length + 1;
        }
        return null;
    }

    /**
     * Reads the inclusive range as big endian, so bytes 02 15 give 0x0215. With more than 8 bytes,
     * the first ones are shifted out.
     */
    private static long readNumber(byte[] data, int start, int end) {
        long value = 0;
        for (int i = start; i <= end; i++) {
            value = (value << 8) | (data[i] & 0xff);
        }
        return value;
    }
}
