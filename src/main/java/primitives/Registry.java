/*
 * Two raw HashMaps, filled from outside; this class has no lookup logic.
 */
package primitives;

import java.util.HashMap;

// The registered primitive constructors (by PrimitiveKey) and wrappers (by input class).
public class Registry {

    public final HashMap constructors = new HashMap();

    public final HashMap wrappers = new HashMap();
}
