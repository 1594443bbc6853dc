/*
 * h removes by position in c, so an index out of range throws IndexOutOfBoundsException.
 */
package m5;

import java.util.ArrayList;

/** Keeps recently scrolled-off rows (c) for reuse; h(index) drops one. */
public class ViewRecycler {

    public final ArrayList c = new ArrayList();

    public void h(int index) {
        this.c.remove(index);
    }
}
