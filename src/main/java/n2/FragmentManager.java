/*
 * Runs queued transactions in commit order. Adding links the fragment to this manager and
 * registers it in mFragmentStore under mWho. It then creates the fragment's view into the resolved
 * container and restores its saved view state. Removing detaches the view, calls onDestroyView and
 * undoes the links and the registration.
 */
package n2;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Hosts fragments inside a view hierarchy: runs transactions that add fragments (creating their
 * views into the container with the given id) and remove them (destroying their views).
 */
public class FragmentManager {
    public final ViewGroup host;
    /**
     * Keyed by each fragment's mWho; an entry exists only while its fragment is added.
     */
    public final w_2 mFragmentStore = new w_2();
    /** Launches started by fragments whose results have not come back yet, oldest first. */
    public final ArrayDeque<PendingLaunch> F = new ArrayDeque<>();
    public final ArrayList<BackStackRecord> mPendingActions = new ArrayList<>();

    public FragmentManager(ViewGroup host) {
        this.host = host;
    }

    /** Whether messages of this log level are written. */
    public static boolean M(int level) {
        // Checks the FragmentManager log tag, so each level is switched on through the system log
        // settings.
        return Log.isLoggable("FragmentManager", level);
    }

    /** Logs and throws the exception. */
    public void throwException(RuntimeException e) {
        Log.e("FragmentManager", e.getMessage());
        // The same exception is rethrown after logging, so this method never returns normally.
        throw e;
    }

    /** Runs the transactions queued by commit. */
    public boolean execPendingActions(boolean allowStateLoss) {
        boolean didSomething = false;
        // Taking from the front runs transactions in commit order and also picks up any queued
        // while one runs; the result is false only when the queue was empty.
        while (!this.mPendingActions.isEmpty()) {
            execSingleAction(this.mPendingActions.remove(0), allowStateLoss);
            didSomething = true;
        }
        return didSomething;
    }

    public void execSingleAction(BackStackRecord record, boolean allowStateLoss) {
        for (BackStackRecord.Op op : record.mOps) {
            // Only cmd 1 adds; cmd 3, or any other value, removes.
            if (op.cmd == 1) {
                addFragment(op.fragment, op.containerId);
            } else {
                removeFragment(op.fragment);
            }
        }
    }

    public void addFragment(Fragment fragment, int containerId) {
        fragment.mFragmentManager = this;
        fragment.mAdded = true;
        // Registration happens before any view exists, so the fragment is in the store even when
        // no container is found.
        this.mFragmentStore.b.put(fragment.mWho, new FragmentStateManager(fragment));
        // Container 0 means no view, and the host's own id means the host itself. Otherwise
        // findViewById searches the host's descendants; when nothing matches it gives null, which
        // also skips the view.
        ViewGroup container = containerId == 0 ? null
                : this.host.getId() == containerId ? this.host : (ViewGroup) this.host.findViewById(containerId);
        if (container != null) {
            View view = fragment.onCreateView(LayoutInflater.from(container.getContext()), container, fragment.mSavedFragmentState);
            fragment.mView = view;
            // mState becomes 1 whenever a container was found, even if onCreateView returned null.
            fragment.mState = 1;
            if (view != null) {
                // The saved hierarchy state under android:view_state is restored before the view
                // is attached to the container.
                if (fragment.mSavedFragmentState != null) {
                    android.util.SparseArray viewState = fragment.mSavedFragmentState.getSparseParcelableArray("android:view_state");
                    if (viewState != null) {
                        view.restoreHierarchyState(viewState);
                    }
                }
                container.addView(view);
            }
        }
    }

    public void removeFragment(Fragment fragment) {
        // Without a view only the flags and the registration are undone, and onDestroyView is not
        // called.
        if (fragment.mView != null) {
            ViewGroup parent = (ViewGroup) fragment.mView.getParent();
            if (parent != null) {
                // The view leaves its parent before onDestroyView runs.
                parent.removeView(fragment.mView);
            }
            fragment.onDestroyView();
            fragment.mView = null;
        }
        fragment.mAdded = false;
        fragment.mState = -1;
        this.mFragmentStore.b.remove(fragment.mWho);
        // Cleared last, so afterwards isAdded is false and the fragment can be added again.
        fragment.mFragmentManager = null;
    }
}
