/*
 * Standard drawer layout parameters plus isPeeking, which records whether the drawer is currently
 * peeking.
 */
package drawers;

import androidx.drawerlayout.widget.DrawerLayout;

// Layout parameters of a drawer: set while the drawer peeks in from its edge.
public class DrawerLayoutParams extends DrawerLayout.LayoutParams {
    public boolean isPeeking;

    public DrawerLayoutParams(int width, int height) {
        super(width, height);
    }
}
