/*
 * Scan-result processor that holds its id and a list of partial results.
 */
package beacon;

/**
 * Makes the processor of beacon scan results; an instance carries the id it was made with and
 * the partial results of the scan job it serves.
 */
public class ScannerFactory {
    public int id;
    public final java.util.ArrayList pending = new java.util.ArrayList();

    public static ScannerFactory create() {
        return new ScannerFactory();
    }

    /** Prepares the processor for a new scan job: the previous job's partial results are dropped. */
    public void setup() {
        // Must be called before each job starts, or the previous job's leftover results mix into
        // the new one.
        pending.clear();
    }
}
