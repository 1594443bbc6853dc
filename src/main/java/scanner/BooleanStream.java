/*
 * Starts and stops a Bluetooth LE scan on the default adapter with the stored filters, settings
 * and callback. It tracks whether a scan is running, so stopScan only asks the platform to stop a
 * scan that this object started.
 */
package scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import java.util.ArrayList;
import java.util.List;

// A Bluetooth LE scan that can be stopped and started again with the same filters; filters
// that match every device make a wildcard scan.
public class BooleanStream {
    public final android.bluetooth.le.ScanCallback callback;
    public List<ScanFilter> filters = new ArrayList<>();
    public ScanSettings settings = new ScanSettings.Builder().build();
    public boolean wildcardScanActive;
    public boolean scanning;

    public BooleanStream(android.bluetooth.le.ScanCallback callback) {
        this.callback = callback;
    }

    public void startScan() {
        // getBluetoothLeScanner returns null while Bluetooth is off; then no scan starts and
        // scanning keeps its old value.
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(filters, settings, callback);
            scanning = true;
        }
    }

    public void stopScan() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null && scanning) {
            scanner.stopScan(callback);
        }
        // Cleared even when the scanner is unavailable, so a later startScan is counted afresh.
        scanning = false;
    }
}
