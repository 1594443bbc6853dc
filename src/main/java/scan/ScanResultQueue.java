/*
 * A lazily created singleton holding a processor and a raw list of pending results; only the
 * getter is synchronized, and the list is a plain ArrayList.
 */
package scan;

import beacon.ScannerFactory;

import java.util.ArrayList;

/**
 * Scan results that arrived while no scan job ran, kept for the next job; one shared instance.
 */
public class ScanResultQueue {
    public static ScanResultQueue instance;
    public ScannerFactory processor;
    public ArrayList pending = new ArrayList<>();

    public static synchronized ScanResultQueue getInstance() {
        if (instance == null) {
            instance = new ScanResultQueue();
        }
        return instance;
    }
}
