/*
 * Answers whether a flag is on for an app by passing the app's override value, or null, to the
 * flag and testing the result.
 */
package app.analytics.service;

import java.util.HashMap;

import analytics.ConfigFlags;

// Flag values of the measurement service: per app overrides over the flags' defaults.
public class FeatureFlags {

    // appId -> (flag name -> value)
    public final HashMap<String, HashMap<String, Object>> overrides = new HashMap<>();

    public boolean isEnabled(String appId, ConfigFlags flag) {
        // A null appId skips the map lookup, so no override applies.
        HashMap<String, Object> appOverrides = appId == null ? null : overrides.get(appId);
        Object value = flag.get(appOverrides == null ? null : appOverrides.get(flag.name));
        // Only Boolean.TRUE counts; null or any non-Boolean value reads as off.
        return Boolean.TRUE.equals(value);
    }
}
