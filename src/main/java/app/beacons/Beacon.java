/*
 * Holds the fields decoded from one advertisement and derives a distance estimate from them.
 * toString lists only the identifiers.
 */
package app.beacons;

import java.util.ArrayList;
import java.util.List;

/** A beacon decoded from one Bluetooth LE advertisement. */
public class Beacon {
    /** The identifiers (bo.k_2), in layout order. */
    public final List a = new ArrayList();
    /** The beacon type code. */
    public int k;
    /** The 16-bit service UUID, -1 when the layout has none. */
    public int m = -1;
    /** The Bluetooth name of the device. */
    public String o;
    /** The device address. */
    public String address;
    public int rssi;
    /** Calibrated signal strength at 1 m. */
    public int txPower;
    public long timestamp;

    /** Estimated distance in metres from rssi and txPower (log-distance path loss, n = 2). */
    public double a() {
        // A zero rssi or txPower means no reading and gives -1. For example, txPower -59 and rssi
        // -65 give 10^(6/20), about 2.0 m.
        if (this.rssi == 0 || this.txPower == 0) {
            return -1.0;
        }
        return Math.pow(10.0, (this.txPower - this.rssi) / 20.0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.a.size(); i++) {
            // Identifiers are numbered from 1 and separated by single spaces, as in "id1: x id2:
            // y". No identifiers gives an empty string.
            sb.append(i == 0 ? "" : " ").append("id").append(i + 1).append(": ").append(this.a.get(i));
        }
        return sb.toString();
    }
}
