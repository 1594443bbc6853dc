/*
 * Static bridge into BottomSheetBehavior for code outside its package; each method forwards to a
 * single member.
 */
package com.google.android.material.bottomsheet;

import com.google.android.material.shape.MaterialShapeDrawable;

// Reaches package-private members of a BottomSheetBehavior (so this class lives in the behavior's
// package): its shape drawable, one settling step of its drag helper, and the plain state setter.
public final class BottomSheetAccess {

    /** The shape drawable; null while the sheet has none. */
    public static MaterialShapeDrawable shapeDrawable(BottomSheetBehavior<?> behavior) {
        return behavior.getMaterialShapeDrawable();
    }

    /** Moves the settling sheet one step; false when it has no drag helper or stopped moving. */
    public static boolean continueSettling(BottomSheetBehavior<?> behavior) {
        // A caller can repeat this until it returns false, and a null drag helper gives false at
        // once instead of throwing. The true argument lets the helper post its idle-state change
        // instead of applying it inside this call.
        return behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true);
    }

    /** Sets the state without animating the sheet there. */
    public static void setStateInternal(BottomSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
