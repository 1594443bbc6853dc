/*
 * Index of active fragments keyed by who. v looks the who up in b and unwraps the state manager's
 * fragment, and w delegates to v.
 */
package n2;

import java.util.HashMap;

/**
 * The active fragments of a FragmentManager, by who: b maps who to the fragment's state manager.
 */
public class w_2 {
    public final HashMap<String, FragmentStateManager> b = new HashMap<>();

    /** The active fragment with this who, or null. */
    public Fragment v(String who) {
        FragmentStateManager stateManager = this.b.get(who);
        // A who that is not in the map gives null instead of throwing.
        return stateManager != null ? stateManager.mFragment : null;
    }

    /** Finds the fragment with this who among the active ones, or null. */
    public Fragment w(String who) {
        return v(who);
    }
}
