/*
 * Holds one Evaluators map for the engine. lookup and put share the map's monitor, lookup gives
 * null for an app with no evaluator, and put replaces any earlier evaluator for the app.
 */
package app.analytics.service;

import java.util.HashMap;

// Per app configuration of the measurement engine: the event rule evaluators loaded for each app.
public class ConfigStore {

    public final Evaluators evaluators = new Evaluators();

    // appId -> evaluator of the app's event rules
    public static class Evaluators {
        public final HashMap<String, Object> byApp = new HashMap<>();

        public synchronized Object lookup(String appId) {
            return byApp.get(appId);
        }

        public synchronized void put(String appId, Object evaluator) {
            byApp.put(appId, evaluator);
        }
    }
}
