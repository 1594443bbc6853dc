package beacon;

import java.io.Serializable;

/**
 * A region the beacon service monitors; sent in bundles, so it is serializable.
 */
public class ScanRegion implements Serializable {
}
