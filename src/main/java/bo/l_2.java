/*
 * Callback interface through which a ranging scan hands over the beacons it saw as one raw
 * collection.
 */
package bo;

import java.util.Collection;

/**
 * Receives the beacons seen by a ranging scan.
 */
public interface l_2 {
    void l(Collection beacons);
}
