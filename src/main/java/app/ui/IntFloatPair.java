/*
 * Immutable pair of an int position and a float scale factor.
 */
package app.ui;

public final class IntFloatPair {
    public final int index;
    public final float scale;

    public IntFloatPair(final int position, final float scaleFactor) {
        index = position;
        scale = scaleFactor;
    }
}
