/*
 * Samples a width-by-height bit grid from a source image by mapping the center of every output
 * cell through a perspective transform and reading the source bit there. Work goes row by row: the
 * row's cell centers are filled in, transformed in place, pulled onto the border from both ends
 * where they lie just off the image, and then copied into the result as set bits. Any point too
 * far outside the image ends sampling with GridNotFoundException.
 */
package app.parcel2;

import detect.GridNotFoundException;
import grid.BitGrid;
import grid.PerspectiveMapping;

public abstract class GridSamplerUtils {

    public static BitGrid sampleGrid(BitGrid image, int width, int height, PerspectiveMapping transform) throws GridNotFoundException {
        // Zero or negative sizes fail at once instead of returning an empty grid.
        if (width <= 0 || height <= 0) throw GridNotFoundException.INSTANCE;
        BitGrid bits = new BitGrid(width, height);
        float[] points = new float[2 * width];
        int pointsCount = points.length;
        for (int y = 0; y < height; y++) {
            int max = pointsCount;
            float iValue = y + 0.5f;
            for (int x = 0; x < max; x += 2) {
                // Integer division turns the pair index into a column, so x = 4 gives column 2 and
                // center 2.5.
                points[x] = x / 2 + 0.5f;
                points[x + 1] = iValue;
            }
            // Map this row's sample centers through the perspective transform.
            float m00 = transform.m00;
            float m01 = transform.m01;
            float m02 = transform.m02;
            float m10 = transform.m10;
            float m11 = transform.m11;
            float m12 = transform.m12;
            float m20 = transform.m20;
            float m21 = transform.m21;
            float m22 = transform.m22;

            {
                // Stopping below pointsCount - 1 keeps idx + 1 inside the array for every pair.
                int lastValue = pointsCount - 1;
                int idx = 0;
                for (; idx < lastValue; idx += 2) {
                    float value = points[idx];
                    float value1 = points[idx + 1];
                    float denominator = m12 * value1 + m02 * value + m22;
                    // With m00 = m11 = m22 = 1 and the rest 0, the denominator is 1 and (2.5, 0.5)
                    // stays where it is.
                    points[idx] = (m10 * value1 + m00 * value + m20) / denominator;
                    points[idx + 1] = (m11 * value1 + m01 * value + m21) / denominator;
                }
            }

            int w = image.width;
            int h2 = image.height;
            boolean xValueFound = true;

            // Points just outside the image are clamped onto its edge, scanning from the start
            for (int idx = 0; idx < pointsCount && xValueFound; idx += 2) {  // for stopping when no X found
                int tempX = (int) points[idx];
                int tempY = (int) points[idx + 1];

                // Truncation rounds toward zero, so -1.5 becomes -1 and is snapped to 0, while
                // -0.5 becomes 0 and passes. Anything that truncates below -1 or above the image
                // size fails.
                if (tempX < -1 || tempX > w || tempY < -1 || tempY > h2) {
                    throw GridNotFoundException.INSTANCE;
                }

                xValueFound = false;

                if (tempX == -1) {
                    points[idx] = 0f;
                    xValueFound = true;
                } else if (tempX == w) {
                    points[idx] = w - 1;
                    xValueFound = true;
                }

                if (tempY == -1) {
                    points[idx + 1] = 0f;
                    xValueFound = true;
                } else if (tempY == h2) {
                    points[idx + 1] = h2 - 1;
                    xValueFound = true;
                }
            }

            // ... and from the end
            boolean yValueFound = true;
            // Each scan stops after the first point that needs no snapping, so points beyond it
            // are not range-checked by the scan.
            for (int idx=pointsCount-2; idx >= 0 && yValueFound; idx -= 2) { // for stopping when no Y found
                int tempX = (int) points[idx];
                int tempY = (int) points[idx + 1];

                if (tempX < -1 || tempX > w || tempY < -1 || tempY > h2) {
                    throw GridNotFoundException.INSTANCE;
                }

                yValueFound = false;
                if (tempX == -1) {
                    points[idx] = 0f;
                    yValueFound = true;
                } else if (tempX == w) {
                    points[idx] = w - 1;
                    yValueFound = true;
                }

                if (tempY == -1) {
                    points[idx + 1] = 0f;
                    yValueFound = true;
                } else if (tempY == h2) {
                    points[idx + 1] = h2 - 1;
                    yValueFound = true;
                }
            }

            for (int x = 0, idx = 0; idx < pointsCount; x += 2, idx += 2) {
                try {
                    if (image.isSet((int) points[idx], (int) points[idx + 1]))
                        bits.set(x / 2, y);
                } catch (ArrayIndexOutOfBoundsException aioobe) {
                    // An ArrayIndexOutOfBoundsException from reading the image is reported as
                    // GridNotFoundException as well.
                    throw GridNotFoundException.INSTANCE;
                }
            }
        }
        return bits;
    }
}
