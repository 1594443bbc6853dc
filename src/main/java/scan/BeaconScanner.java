/*
 * Keeps at most one platform LE scan callback at a time: start registers it, and stop unregisters
 * and clears it, so start can run again. Each result that has a scan record gets a wall-clock
 * timestamp and is queued on a single-thread decoder, one TaskDispatcher per packet. processBeacon
 * passes one beacon at a time, in a one-element list, to the range notifier while ranging is on.
 * The scan mode and period setters only store values; start does not read them.
 */
package scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.HandlerThread;
import android.os.SystemClock;

import app.beacon.ScanPacket;
import app.beacons.Beacon;
import app.beacons.BeaconParser;
import app.pager.TaskDispatcher;
import org.altbeacon.beacon.service.ScanJob;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans for beacons: each Bluetooth LE scan result is decoded on a worker by the registered
 * parsers (TaskDispatcher kind 12), and decoded beacons are handed to the range notifier.
 */
public class BeaconScanner {
    public final Context context;
    /**
     * LinkedHashSet keeps parsers in insertion order and ignores a parser added twice.
     */
    public final Set<BeaconParser> beaconParsers = new LinkedHashSet<>();
    /**
     * A single worker, so packets are decoded one at a time in the order they arrived.
     */
    public final ExecutorService decoder = Executors.newSingleThreadExecutor();
    public boolean backgroundMode;
    public boolean rangeEnabled = true;
    public int scanMode;
    public long period;
    /** The scan thread, once created. */
    public Object thread;
    public bo.l_2 rangeNotifier;
    public ScanCallback scanCallback;

    public BeaconScanner(Context context) {
        this.context = context;
    }

    public BeaconScanner(ScanJob job) {
        this(job.getApplicationContext());
    }

    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void createThread() {
        HandlerThread handlerThread = new HandlerThread("CycledLeScannerThread");
        handlerThread.start();
        this.thread = handlerThread;
    }

    /** Queues one scan result for decoding. */
    public void onScanResult(int rssi, long timestamp, BluetoothDevice device, byte[] scanRecord) {
        // Returns at once; decoding happens later on the decoder thread, so the platform callback
        // is not held up.
        this.decoder.execute(new TaskDispatcher(this, new ScanPacket(device, rssi, scanRecord, timestamp)));
    }

    /** Hands a decoded beacon to the range notifier, when ranging is on. */
    public static void processBeacon(BeaconScanner scanner, Beacon beacon) {
        if (scanner.rangeEnabled && scanner.rangeNotifier != null) {
            ArrayList<Beacon> beacons = new ArrayList<>();
            beacons.add(beacon);
            scanner.rangeNotifier.l(beacons);
        }
    }

    /** Starts a Bluetooth LE scan; without a Bluetooth adapter nothing is scanned. */
    public void start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
        // A non-null callback means a scan is already running, so a second start does nothing;
        // with Bluetooth off, getBluetoothLeScanner returns null and nothing starts.
        if (scanner == null || this.scanCallback != null) {
            return;
        }
        this.scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // A result without a scan record has no advertisement bytes to parse, so it is
                // dropped.
                if (result.getScanRecord() != null) {
                    // Nanoseconds since boot become milliseconds, then the boot time in wall-clock
                    // terms is added; 5,000,000,000 ns gives 5000 ms, and with now 1,000,000 and
                    // elapsed 600,000 the timestamp is 405,000.
                    long timestamp = result.getTimestampNanos() / 1000000L + (System.currentTimeMillis() - SystemClock.elapsedRealtime());
                    BeaconScanner.this.onScanResult(result.getRssi(), timestamp, result.getDevice(), result.getScanRecord().getBytes());
                }
            }
        };
        // No filters or settings are passed, so the platform's default scan mode applies.
        scanner.startScan(this.scanCallback);
    }

    public void stop() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null && this.scanCallback != null) {
            scanner.stopScan(this.scanCallback);
        }
        // Cleared even when no scanner was available, so a later start registers a fresh callback.
        this.scanCallback = null;
    }
}
