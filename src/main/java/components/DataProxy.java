/*
 * Holds a map that updateData replaces wholesale, keeping the passed map itself rather than a
 * copy.
 */
package components;

import java.util.HashMap;

/** A script proxy whose data the script can replace. */
public class DataProxy {
    public HashMap data = new HashMap();

    public void updateData(HashMap data) {
        this.data = data;
    }
}
