package app.ui;

import java.util.HashMap;
import java.util.Map;

import recognition.MarkerDetector;

/**
 * A marker scan: the detector that looks for the markers, the markers' settings by name, and the
 * count of consecutive detections of the marker seen last.
 */
public class ScanPublication {

    public MarkerDetector scanner = null;
    /** Settings of each marker by name, e.g. its "nMatches". */
    public Map items = new HashMap();
    /** Consecutive detections by marker name. */
    public final HashMap extraMap = new HashMap();
    /** The marker detected last. */
    public String name = null;
    /** Whether the scan is running. */
    public boolean started = false;

    /** Ends the scan. */
    public void close() {
        this.started = false;
    }
}
