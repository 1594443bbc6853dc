/*
 * Lazily creates one shared BluetoothTester whose volatile fields let callbacks on other threads
 * publish results that the test reads.
 */
package bluetooth;

/**
 * Shared state of the Bluetooth self test: the adapter (a BluetoothAdapter) and the results that
 * the scan and advertise callbacks report (Boolean, null while waiting).
 */
public class BluetoothTester {

    public static BluetoothTester instance;

    public volatile Object adapter;
    public volatile Object scanResult;
    public volatile Object transmitResult;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BluetoothTester getInstance() {
        if (instance == null) {
            instance = new BluetoothTester();
        }
        return instance;
    }
}
