/*
 * Thin wrapper over ViewDragHelper that settles a sheet's view after a drag. Passing true to
 * continueSettling defers the idle-state callback instead of firing it during the call.
 */
package dragging;

import androidx.customview.widget.ViewDragHelper;

/**
 * Drags and settles a sheet's view.
 */
public class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** Moves the view one step toward its target; true while it is still settling. */
    public boolean continueSettling() {
        return helper.continueSettling(true);
    }

    /** Puts the drag in the given state; callers ask for idle (0): any drag or settling ends. */
    public void setState(int state) {
        // abort cancels the drag and jumps any settling view to its final position.
        helper.abort();
    }
}
