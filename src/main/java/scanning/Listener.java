/*
 * Receives the result points of a scan and the Event that results are forwarded to.
 */
package scanning;

import java.util.List;

// Told of the possible result points of a barcode scan.
public interface Listener {
    void onResults(List points);

    void setCallback(Event callback);
}
