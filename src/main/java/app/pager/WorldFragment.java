/*
 * Fragment for one world page. onCreateView returns the view registered for the world in the
 * manager, or creates an empty ChildrenLayoutView if there is none. It registers that view under
 * the world id and attaches a TaskDispatcher that handles its creation. manager, worldId and
 * listener must be set before the view is created, otherwise no view is returned. onDestroyView
 * asks the script core to clear the world and drops the manager, which makes later creation
 * results for this fragment be ignored.
 */
package app.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import app.playback.PlaybackPositionStore;
import app.ui.ChildrenLayoutView;
import app.ui.TransformLayout;

import n2.Fragment;

public class WorldFragment extends Fragment {
    /**
     * Static, so it is shared by all fragments and cleared by the first creation that completes.
     */
    public static boolean firstLoad = true;

    public PSCV8Manager manager = null;

    public String worldId = null;

    public PlaybackPositionStore listener = null;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PSCV8Manager pSCV8Manager = this.manager;
        if (pSCV8Manager != null) {
            String id = this.worldId;
            if (id != null) {
                // Reuse the world's view when the manager already holds one
                TransformLayout transformLayout = (TransformLayout) pSCV8Manager.getElement(id);
                if (transformLayout == null) {
                    // A newly made view is loaded only when this world is the pager's current one;
                    // other pages wait for the pager to load them.
                    ChildrenLayoutView childrenLayoutView = new ChildrenLayoutView(((View) this.listener).getContext());
                    transformLayout = childrenLayoutView;
                    transformLayout.setBackgroundColor(0);
                    if (this.worldId.equalsIgnoreCase(this.listener.getCurrentWorldId())) {
                        childrenLayoutView.load();
                    }
                }
                // Registered even when reused, so the id maps to this view.
                this.manager.registerElement(this.worldId, transformLayout);
                String key = this.worldId;
                // Any element already registered under the id must be a ChildrenLayoutView, or
                // this cast fails.
                TransformLayout worldView = (ChildrenLayoutView) transformLayout;
                worldView.creationListener = new TaskDispatcher(this, key, worldView, 0);
                return transformLayout;
            }
        }
        return null;
    }

    @Override
    public final void onDestroyView() {
        PSCV8Manager pSCV8Manager = this.manager;
        if (pSCV8Manager != null && this.worldId != null) {
            pSCV8Manager.executeScript("window.core.clearWorld('" + this.worldId + "')", null);
        }
        this.manager = null;
        // Marks the lifecycle call as completed without calling the superclass method.
        mCalled = true;
    }
}
