/*
 * Single-method callback; resultCode and the untyped resultDetails arrive together in one call.
 */
package install;

// Told how an install request ended: its result code and details.
public interface ResultCallback {
    void onInstallResult(int resultCode, Object resultDetails);
}
