/*
 * A linear layout manager that turns down every request from a child to scroll a rectangle on
 * screen, so focus or visibility requests inside items never move the list.
 */
package app.tasks;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class FocusFreeLayoutManager extends LinearLayoutManager {

    // Children never scroll themselves into view.
    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View view, Rect rect, boolean immediate) {
        return false;
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View view, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }

    public FocusFreeLayoutManager(int orientation) {
        // The context is passed as null and reverse layout is off, so the caller only picks the
        // orientation.
        super(null, orientation, false);
    }
}
