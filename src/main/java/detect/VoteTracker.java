/*
 * Counting helpers over small fixed-size arrays: the static methods adjust the count whose score
 * is lowest or highest, and check whether four counts are balanced enough to accept.
 */
package detect;

import qe.h;

public abstract class VoteTracker extends h {
    public final int[] shortCounts = new int[4];
    public final int[] bins = new int[8];
    public final float[] weights = new float[4];
    public final float[] scores = new float[4];
    /**
     * Both halves are bins.length / 2 = 4 long.
     */
    public final int[] leftCounts = new int[bins.length / 2];
    public final int[] rightCounts = new int[bins.length / 2];

    /**
     * Scans the first counts.length scores, so scores needs at least that many entries; the strict
     * comparison keeps the lowest index on ties, e.g. scores {0.5, 0.2, 0.2, 0.9} decrement
     * counts[1].
     */
    public static void decrementMinScore(int[] counts, float[] scores) {
        int index = 0;
        float best = scores[0];
        for (int i = 1; i < counts.length; i++) {
            final float value = scores[i];
            if (value < best) {
                index = i;
                best = value;
            }
        }
        counts[index]--;
    }

    /**
     * Mirror of decrementMinScore; ties also go to the lowest index.
     */
    public static void incrementMaxScore(int[] counts, float[] scores) {
        int index = 0;
        float best = scores[0];
        for (int i = 1; i < counts.length; i++) {
            final float value = scores[i];
            if (value > best) {
                index = i;
                best = value;
            }
        }
        counts[index]++;
    }

    /**
     * Needs at least four counts. All zeros give NaN, which fails both bounds and returns false.
     * Any zero count also fails, since max < 0 is false.
     */
    public static boolean isRatioInRange(int[] counts) {
        int left = counts[0] + counts[1];
        final float ratio = left / (float) (left + counts[2] + counts[3]);
        if (!(ratio >= 0.7916667F && ratio <= 0.89285713F)) {
            return false;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int count : counts) {
            if (count > max) {
                max = count;
            }
            if (count < min) {
                min = count;
            }
        }
        // Example {10, 9, 2, 2}: ratio 19/23 ≈ 0.826 is in range and 10 < 20 holds, so true. {10,
        // 9, 1, 3} passes the ratio but fails 10 < 10.
        return max < 10 * min;
    }
}
