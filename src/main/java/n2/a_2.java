/*
 * Thin wrapper over one AndroidX FragmentTransaction, opened from a k0_2's manager in the
 * constructor; callers stage replacements with j, then commit once with e.
 */
package n2;

import androidx.fragment.app.FragmentTransaction;

/**
 * A fragment transaction on a k0_2: j replaces the content of a container, e commits.
 */
public class a_2 {
    public final FragmentTransaction transaction;

    public a_2(k0_2 manager) {
        this.transaction = manager.manager.beginTransaction();
    }

    /** Replaces whatever is in the container with the fragment, under the tag. */
    public void j(int containerViewId, androidx.fragment.app.Fragment fragment, String tag) {
        this.transaction.replace(containerViewId, fragment, tag);
    }

    /**
     * Returns the back stack id, which is negative when the transaction was not added to the back
     * stack; a transaction can be committed only once.
     */
    public int e() {
        return this.transaction.commit();
    }
}
