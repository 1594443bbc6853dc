/*
 * Holds a host's fragments in a who-keyed map and a deque of launches awaiting results; a
 * LaunchedRequest's who leads back to its fragment through findByWho.
 */
package fragments;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * The fragments of a host by who, and the activity launches waiting for their results (newest
 * last).
 */
public class FragmentRegistry {
    /** The active fragments, by who. */
    public static class Store {
        public final HashMap<String, FragmentEntry> byWho = new HashMap<>();

        public FragmentEntry findByWho(String who) {
            // Returns null when no fragment is stored under who.
            return this.byWho.get(who);
        }
    }

    public final ArrayDeque<LaunchedRequest> pendingLaunches = new ArrayDeque<>();
    public final Store store = new Store();
}
