/*
 * Extends DrawerLayout with helpers that the peek handling calls. f maps a gravity to the drawer
 * child on that edge, and i and c pass straight through to the lock mode and close calls. r
 * remembers whether touches were already cancelled.
 */
package drawers;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

// A drawer layout whose drawers can peek in from their edge: finds the drawer of an edge and
// remembers whether the children's touches were already cancelled for the peek.
public class PeekDrawerLayout extends DrawerLayout {
    // True once a cancel event was sent to the children.
    public boolean r;

    public PeekDrawerLayout(Context context) {
        super(context);
    }

    // The drawer child on the edge of the gravity (3 left, 5 right), or null.
    public View f(int gravity) {
        // Both gravities are made absolute with the layout direction before masking, so START
        // resolves to left or right and matches a child declared with LEFT or RIGHT.
        int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        // The first matching child wins; with no drawer on that edge the result is null.
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            if ((Gravity.getAbsoluteGravity(childGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == edge) {
                return child;
            }
        }
        return null;
    }

    // The lock mode of the drawer.
    public int i(View drawer) {
        return getDrawerLockMode(drawer);
    }

    // Closes the drawer, animated or not.
    public void c(View drawer, boolean animate) {
        closeDrawer(drawer, animate);
    }
}
