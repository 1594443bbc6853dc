/*
 * Region record keyed only by regionId, holding a histogram array and two o_2 ranges.
 */
package detect;

import ce.o_2;

public final class Region2 {
    public final int regionId;
    public final int[] histogram;
    public final o_2[] ranges;

    public Region2(int regionId, int leftMin, int leftMax, int rightMax, int[] histogram) {
        this.regionId = regionId;
        this.histogram = histogram;
        // Builds two entries sharing rightMax as a float: index 0 from leftMin, index 1 from
        // leftMax.
        this.ranges = new o_2[] { new o_2(leftMin, (float) rightMax), new o_2(leftMax, (float) rightMax) };
    }

    /**
     * Identity is regionId alone, so two regions with the same id but different histograms or
     * ranges are equal.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof Region2)) {
            return false;
        }
        return this.regionId == ((Region2) other).regionId;
    }

    public final int hashCode() {
        return this.regionId;
    }
}
