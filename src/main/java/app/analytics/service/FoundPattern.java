/*
 * An alignment center, candidate or confirmed, with x as the column and y as the row, plus its
 * module size. AlignmentFinder compares new sightings against it with aboutEquals and merges a
 * match with combineEstimate.
 */
package app.analytics.service;

// An alignment pattern found in a QR code image: its center and the module size estimated there.
public class FoundPattern extends Point {

    public final float moduleSize;

    public FoundPattern(float x, float y, float moduleSize) {
        super(x, y);
        this.moduleSize = moduleSize;
    }

    // Whether this pattern is at about the same place and of about the same module size.
    public boolean aboutEquals(float size, float i, float j) {
        // The new position must be within one new module size of this one on each axis.
        if (Math.abs(i - y) <= size && Math.abs(j - x) <= size) {
            float difference = Math.abs(size - moduleSize);
            // The sizes match when they differ by at most 1, or by at most this pattern's size.
            // Example: stored 3 and new 4 differ by 1, which is a match.
            return difference <= 1.0f || difference <= moduleSize;
        }
        return false;
    }

    // The pattern at the average of this and the new position and size.
    public FoundPattern combineEstimate(float i, float j, float newModuleSize) {
        // x is paired with j and y with i. Example: (10, 20, 3) combined with i 22, j 12 and size
        // 5 gives (11, 21, 4).
        return new FoundPattern((x + j) / 2.0f, (y + i) / 2.0f, (moduleSize + newModuleSize) / 2.0f);
    }
}
