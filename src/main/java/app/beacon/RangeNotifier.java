/*
 * Declares one callback that receives the beacons of a ranging cycle.
 */
package app.beacon;

import java.util.Collection;

// Told about the beacons seen in a ranging cycle.
public interface RangeNotifier {
    void onBeaconsRanged(Collection beacons);
}
