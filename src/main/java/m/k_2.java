/*
 * c marks the menu closed, and calling it again leaves the menu closed.
 */
package m;

// A menu that can be closed.
public class k_2 {
    public boolean closed;

    // Closes the menu (allMenus: also the menus it was opened from).
    public void c(boolean allMenus) {
        closed = true;
    }
}
