/*
 * Regions are equal, and hash alike, exactly when their uniqueId values are equal, two null ids
 * included. Fields inherited from ScanRegion play no part.
 */
package app.beacon;

import java.io.Serializable;
import java.util.Objects;

// A region to range or monitor beacons in, named by its unique id.
public class Region extends beacon.ScanRegion implements Serializable {
    public final String uniqueId;

    public Region(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Region && Objects.equals(uniqueId, ((Region) other).uniqueId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uniqueId);
    }
}
