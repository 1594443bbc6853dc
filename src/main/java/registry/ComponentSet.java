/*
 * Wraps the given set in a read-only view; later changes to the original set still show through
 * it.
 */
package registry;

import java.util.Collections;
import java.util.Set;

/** The component entries found in a container. */
public class ComponentSet {

    public final Set entries;

    public ComponentSet(Set entries) {
        this.entries = Collections.unmodifiableSet(entries);
    }
}
