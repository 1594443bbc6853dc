/*
 * Ties one edge's drag helper to its layout, so edge handling can find that edge's drawer by
 * gravity.
 */
package drawers;

import androidx.customview.widget.ViewDragHelper;

// The drag state of one edge of a drawer layout: the layout, the drag helper of that edge and
// the edge's gravity (3 left, 5 right).
public class DrawerState {
    public PeekDrawerLayout drawerLayout;
    public ViewDragHelper dragHelper;
    public int gravity;
}
