package geo;

import java.util.HashMap;

/**
 * The components that watch the device location, by id, and the component manager that holds
 * them.
 */
public class LocationTracker {
    public final HashMap<String, Object> watchedComponents = new HashMap<>();
    public final Object manager;

    public LocationTracker(Object manager) {
        this.manager = manager;
    }
}
