/*
 * Wraps one fragment and builds its saved state in a fresh Bundle: the fragment's own state first,
 * then the state of its view hierarchy when it has a view.
 */
package n2;

import android.os.Bundle;
import android.util.SparseArray;
import android.os.Parcelable;

/**
 * Keeps one active fragment of a manager and saves its state: the fragment's own state and its
 * view hierarchy.
 */
public class FragmentStateManager {
    public final Fragment mFragment;

    public FragmentStateManager(Fragment fragment) {
        this.mFragment = fragment;
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        this.mFragment.onSaveInstanceState(state);
        // With no view, the bundle holds only the fragment's own state and has no
        // "android:view_state" key.
        if (this.mFragment.mView != null) {
            SparseArray<Parcelable> viewState = new SparseArray<>();
            this.mFragment.mView.saveHierarchyState(viewState);
            state.putSparseParcelableArray("android:view_state", viewState);
        }
        return state;
    }
}
