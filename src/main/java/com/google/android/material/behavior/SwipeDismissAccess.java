/*
 * Returns the behavior's swipe direction exactly as stored, with no conversion; a null behavior
 * throws NullPointerException.
 */
package com.google.android.material.behavior;

// Reads the swipe direction of a SwipeDismissBehavior, which has a setter but no getter
// (the field is package-private, so this reader lives in the behavior's package).
public final class SwipeDismissAccess {

    public static int swipeDirection(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }
}
