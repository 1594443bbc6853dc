/*
 * An immutable set of four corner sizes, made through a Builder. builder() fills every corner with
 * one default, callers may then set single corners, and build() copies them into a new ShapeModel.
 */
package app.util;

import android.content.Context;

/**
 * The shape of a component: the size of each of its four corners.
 */
public class ShapeModel {
    public final Corner topLeft;
    public final Corner topRight;
    public final Corner bottomRight;
    public final Corner bottomLeft;

    /**
     * The builder's corner references are copied, so later changes to the builder do not affect
     * this model.
     */
    public ShapeModel(Builder builder) {
        this.topLeft = builder.topLeft;
        this.topRight = builder.topRight;
        this.bottomRight = builder.bottomRight;
        this.bottomLeft = builder.bottomLeft;
    }

    /**
     * A builder for the shape of a style and its overlay; every corner starts at the given default
     * size (the style's own corner attributes are not read here).
     */
    public static Builder builder(Context context, int styleRes, int overlayRes, Corner defaultCorner) {
        Builder builder = new Builder();
        // All four corners start as the same Corner instance; setting one corner on the builder
        // swaps only that reference.
        builder.topLeft = defaultCorner;
        builder.topRight = defaultCorner;
        builder.bottomRight = defaultCorner;
        builder.bottomLeft = defaultCorner;
        return builder;
    }

    public static class Builder {
        public Corner topLeft;
        public Corner topRight;
        public Corner bottomRight;
        public Corner bottomLeft;

        /**
         * Each call gives a new model from the builder's current corners.
         */
        public ShapeModel build() {
            return new ShapeModel(this);
        }
    }
}
