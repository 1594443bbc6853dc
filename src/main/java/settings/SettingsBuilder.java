/*
 * A mutable name-to-value map, unsynchronised, filled before being frozen into settings.
 */
package settings;

import java.util.HashMap;

// Collects setting values by name before they are frozen into a settings map.
public class SettingsBuilder {

    public final HashMap<String, Object> values = new HashMap<>();
}
