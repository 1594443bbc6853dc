/*
 * Wraps an AndroidX FragmentManager. D and E look a fragment up by container id or by tag and
 * return it only when it is a v_2. F and c start empty with each wrapper.
 */
package n2;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;

/**
 * The app's handle on an AndroidX fragment manager: finds fragments by id (D) or tag (E), and
 * keeps the permission requests its fragments made.
 */
public class k0_2 {
    public final FragmentManager manager;
    /** Permission requests waiting for their result, oldest first. */
    public final ArrayDeque<g0_2> F = new ArrayDeque<>();
    /** The fragments that asked, by who. */
    public final w_2 c = new w_2();

    public k0_2(FragmentManager manager) {
        this.manager = manager;
    }

    public v_2 D(int id) {
        androidx.fragment.app.Fragment fragment = this.manager.findFragmentById(id);
        // A fragment of another type and no fragment at all both give null, so callers cannot tell
        // the two cases apart.
        return fragment instanceof v_2 ? (v_2) fragment : null;
    }

    public v_2 E(String tag) {
        androidx.fragment.app.Fragment fragment = this.manager.findFragmentByTag(tag);
        return fragment instanceof v_2 ? (v_2) fragment : null;
    }
}
