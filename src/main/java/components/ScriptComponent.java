/*
 * Keeps a map that is updated from partial change sets.
 */
package components;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A component driven by the script: keeps the values the script last set. */
public class ScriptComponent {
    public final HashMap values = new HashMap();

    /** Takes the new value of every key listed in changes. */
    public void applyChanges(Map newValues, Map changes) {
        // Only keys present in changes are copied, and other existing keys stay as they are. A key
        // missing from newValues is stored as null.
        for (Iterator it = changes.keySet().iterator(); it.hasNext(); ) {
            Object key = it.next();
            values.put(key, newValues.get(key));
        }
    }
}
