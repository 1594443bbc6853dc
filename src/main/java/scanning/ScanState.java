/*
 * Mutable flags of the scan cycle, held in one shared instance; ScanScheduler reads scanning
 * before it books the next job.
 */
package scanning;

/** State of the Bluetooth LE scan cycle: whether a scan runs and when a beacon was last seen. */
public class ScanState {
    /** The state of the app's one scanner. */
    public static final ScanState shared = new ScanState();

    public boolean scanning;
    /** elapsedRealtime() of the last detected beacon packet. */
    public long lastDetectionTime;
}
