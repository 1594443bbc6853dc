/*
 * Links an entry of a work tree to its parent and children; q() only zeroes state, and the links,
 * the set f and u keep their values.
 */
package u;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * One entry of a tree of running work: its parent, its children in order (f()) and the active
 * ones (f, changed under the lock c), the work it runs (u), and its state.
 */
public class k1_2 {

    /** The running work of an entry. */
    public interface Work {
        /** Stops the work. */
        void t();
    }

    public k1_2 b;
    public final Object c = new Object();
    public final LinkedHashSet f = new LinkedHashSet();
    public final ArrayList<k1_2> children = new ArrayList<>();
    public Work u;
    // 0 when reset; set by the work as it runs.
    public int state;

    /** The children, in the order they were added. */
    public ArrayList f() {
        // Returns the live list rather than a copy, so a caller's changes alter this entry's
        // children.
        return children;
    }

    /** Resets this entry. */
    public void q() {
        state = 0;
    }
}
