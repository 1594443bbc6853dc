/*
 * Holds one mutable public flag, false at construction, with no logic of its own.
 */
package app.scanner;

/** The Bluetooth LE scanner used from Android 5 on; scanning is true while a scan runs. */
public class LollipopLeScanner {
    public boolean scanning;
}
