package n2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

/**
 * A page fragment hosted by a FragmentManager: it creates its view into a container, keeps the
 * saved state it is given and its menu visibility. mState is -1 until created, 1 once its view
 * exists.
 */
public class Fragment {
    public String mWho = UUID.randomUUID().toString();
    public int mState = -1;
    public boolean mAdded;
    public boolean mMenuVisible = true;
    public FragmentManager mFragmentManager;
    public Bundle mSavedFragmentState;
    public View mView;
    /** Set by the base lifecycle calls, so a subclass can show it made them. */
    public boolean mCalled;

    public final boolean isAdded() {
        return this.mFragmentManager != null && this.mAdded;
    }

    public void setMenuVisibility(boolean menuVisible) {
        this.mMenuVisible = menuVisible;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroyView() {
    }

    /** Called with the result of an activity or intent sender this fragment started. */
    public void u(int requestCode, int resultCode, Intent data) {
    }

    /** Called with the result of a permission request that this fragment made. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Lets a subclass add its own state; the view hierarchy state is saved by the manager. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** The fragment's view; throws before it is created. */
    public final View K() {
        if (this.mView == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return this.mView;
    }
}
