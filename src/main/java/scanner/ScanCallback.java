/*
 * Callback contract a scanner uses to report candidate points and final results.
 */
package scanner;

import java.util.List;

// Receives scan results, and the candidate points seen while scanning.
public interface ScanCallback {
    void onPossiblePoints(List list);

    void onResult(ScanResult result);
}
