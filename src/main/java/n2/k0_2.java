package n2;

import androidx.fragment.app.FragmentManager;

/**
 * The app's handle on an AndroidX fragment manager: finds fragments by id (D) or tag (E).
 */
public class k0_2 {
    public final FragmentManager manager;

    public k0_2(FragmentManager manager) {
        this.manager = manager;
    }

    public v_2 D(int id) {
        androidx.fragment.app.Fragment fragment = this.manager.findFragmentById(id);
        return fragment instanceof v_2 ? (v_2) fragment : null;
    }

    public v_2 E(String tag) {
        androidx.fragment.app.Fragment fragment = this.manager.findFragmentByTag(tag);
        return fragment instanceof v_2 ? (v_2) fragment : null;
    }
}
