/*
 * A process-wide static map keyed by Class; lookup reads it while holding the class lock, so code
 * that writes components should hold that lock too.
 */
package registry;

import java.util.HashMap;

/** The app's components by the class they are looked up with. */
public class ComponentRegistry {

    public static final HashMap<Class, Object> components = new HashMap<>();

    /** The component of the class, null when there is none. */
    public static synchronized Object lookup(Class componentClass) {
        return components.get(componentClass);
    }
}
