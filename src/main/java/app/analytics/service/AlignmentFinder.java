/*
 * checkCandidate is the entry point. From a horizontal triple of runs ending at column j, it takes
 * the middle run's center and confirms it with crossCheckVertical down that column. It then either
 * merges the result with a nearby earlier candidate or stores it as a new one. Both checks use
 * matchesCross against the expected moduleSize, and crossCheckVertical reuses crossCheckStateCount
 * as scratch space on every call, so its contents are only meaningful during one call. startX,
 * startY, width and height are kept as given, while the vertical check scans the whole image
 * height.
 */
package app.analytics.service;

import java.util.ArrayList;

import grid.BitGrid;
import scan.DecodeHints;

// Search state for a QR code alignment pattern (a black-white-black 1:1:1 cross of modules) in a
// window of the image: checks a row candidate across the column and keeps candidates until one is
// seen twice.
public class AlignmentFinder {

    public final BitGrid image;

    /**
     * Unconfirmed candidates in the order found. A matched sighting is returned but not added, so
     * the list only grows with new positions.
     */
    public final ArrayList candidates = new ArrayList(5);

    public final int startX;

    public final int startY;

    public final int width;

    public final int height;

    public final float moduleSize;

    public final int[] crossCheckStateCount = new int[3];

    public final DecodeHints callback;

    public AlignmentFinder(BitGrid image, int startX, int startY, int width, int height, float moduleSize, DecodeHints callback) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.callback = callback;
    }

    // Center of the last run of the state counts, ending at column end.
    public static float centerFromEnd(int[] stateCount, int end) {
        // Gives the center of the middle run: end minus the last run is where the middle run ends,
        // and the method then steps back half the middle run. Example: counts {2,3,2} and end 20
        // give 20 - 2 - 1.5 = 16.5.
        return (end - stateCount[2]) - stateCount[1] / 2.0f;
    }

    // Whether the three runs are each about one module wide.
    public boolean matchesCross(int[] stateCount) {
        // A run passes when it differs from moduleSize by less than half a module. Example:
        // moduleSize 4 allows runs of 3, 4 or 5 but rejects 2 and 6.
        float maxVariance = moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
                return false;
            }
        }
        return true;
    }

    // Checks the cross vertically through the candidate center; the row center, or NaN.
    public float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
        int maxI = image.height;
        int[] stateCount = crossCheckStateCount;
        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;
        int i = startI;
        // Walks up from startI over set cells, counting the middle run. The loop can stop one cell
        // past maxCount, so an overlong run is caught by the next check.
        while (i >= 0 && image.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            i--;
        }
        // Reaching the top edge means there is no run above the middle, so the cross cannot be
        // complete.
        if (i < 0 || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        // Counts the unset run above. This run may end at the top edge, which is allowed.
        while (i >= 0 && !image.get(centerJ, i) && stateCount[0] <= maxCount) {
            stateCount[0]++;
            i--;
        }
        if (stateCount[0] > maxCount) {
            return Float.NaN;
        }
        // Restarts just below startI and adds the rest of the middle run going downward.
        i = startI + 1;
        while (i < maxI && image.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            i++;
        }
        // Hitting the bottom edge before the middle run ends leaves no lower run.
        if (i == maxI || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (i < maxI && !image.get(centerJ, i) && stateCount[2] <= maxCount) {
            stateCount[2]++;
            i++;
        }
        if (stateCount[2] > maxCount) {
            return Float.NaN;
        }
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        // The vertical total must be within 40% of the horizontal total. Example: a horizontal 15
        // and a vertical 21 give 5*6 = 30 >= 30, which is rejected; a vertical 20 gives 25 < 30,
        // which is accepted.
        if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= 2 * originalStateCountTotal) {
            return Float.NaN;
        }
        // i is now the first row past the lower run, so the center is measured back from it.
        return matchesCross(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
    }

    // A candidate seen in row i ending at column j: the confirmed pattern when a candidate near it
    // was already found, else null (and the candidate is kept).
    public FoundPattern checkCandidate(int i, int j, int[] stateCount) {
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        float centerJ = centerFromEnd(stateCount, j);
        // The vertical runs may be up to twice as long as the horizontal middle run. Example:
        // counts {4,4,4} give centerJ = j - 4 - 2, maxCount 8 and total 12.
        float centerI = crossCheckVertical(i, (int) centerJ, 2 * stateCount[1], stateCountTotal);
        if (Float.isNaN(centerI)) {
            return null;
        }
        // The module size estimate is the mean run length, for example 12 / 3 = 4.
        float estimatedModuleSize = (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
        for (Object item : candidates) {
            FoundPattern center = (FoundPattern) item;
            // The first close candidate wins. The merged pattern is returned, and the stored
            // candidate is left unchanged.
            if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                return center.combineEstimate(centerI, centerJ, estimatedModuleSize);
            }
        }
        // FoundPattern takes x first and then y, so the column center goes first.
        FoundPattern point = new FoundPattern(centerJ, centerI, estimatedModuleSize);
        candidates.add(point);
        // The callback is optional and is only told about new, unconfirmed candidates.
        if (callback != null) {
            callback.foundPossiblePoint(point);
        }
        return null;
    }
}
