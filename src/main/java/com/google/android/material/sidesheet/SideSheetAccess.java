/*
 * Builds a new DragHelper around the behavior's ViewDragHelper on every call, so two calls give
 * distinct wrappers over the same helper.
 */
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

import dragging.DragHelper;

// Reads the drag helper of a SideSheetBehavior, whose getter is package-private (so this reader
// lives in the behavior's package); null while the sheet has no drag helper yet.
public final class SideSheetAccess {

    public static DragHelper dragHelper(SideSheetBehavior<?> behavior) {
        ViewDragHelper helper = behavior.getViewDragHelper();
        return helper == null ? null : new DragHelper(helper);
    }
}
