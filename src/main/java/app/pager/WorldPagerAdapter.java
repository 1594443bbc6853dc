/*
 * Fragment-state pager adapter that creates one WorldFragment per page of the WorldPager's project
 * data. It keeps two lists indexed by position, one of fragments and one of saved fragment states.
 * Adds and removals are collected in one transaction from instantiateItem and destroyItem, and
 * finishUpdate runs it at once. Destroying a page unloads its world element and saves the
 * fragment's state, which instantiateItem applies the next time that position is created.
 * saveState and restoreState carry both lists in a Bundle, and setPrimaryItem moves menu
 * visibility to the page on screen.
 */
package app.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import n2.w_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.bindings.Logger2;
import app.dispatch3.StringUtils;
import app.element.Element;

import n2.BackStackRecord;
import n2.Fragment;
import n2.FragmentManager;
import n2.FragmentStateManager;
import n2.SavedState;

import v5.PagerAdapter;
import v5.ViewPager;

public final class WorldPagerAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    /**
     * Passed to each new fragment as its listener; WorldPager.clear sets it to null, after which
     * new fragments get no listener.
     */
    public WorldPager positionStore;
    /**
     * Open transaction, created lazily by instantiateItem or detachFragment, then run and cleared
     * by finishUpdate.
     */
    public BackStackRecord curTransaction = null;
    /**
     * Indexed by page position and padded with nulls; an entry is set when that page is destroyed
     * or restored.
     */
    public final ArrayList savedStates = new ArrayList<>();
    public final ArrayList fragments = new ArrayList<>();
    public Fragment currentPrimaryItem = null;
    public final WorldPager worldPager;
    /**
     * Stops a nested finishUpdate from running the transaction again while this adapter's commit
     * is in progress.
     */
    public boolean executingFinishUpdate;

    public WorldPagerAdapter(WorldPager worldPager, FragmentManager fragmentManager, WorldPager positionStore) {
        this.worldPager = worldPager;
        this.fragmentManager = fragmentManager;
        this.positionStore = positionStore;
    }

    @Override
    public final void finishUpdate() {
        BackStackRecord transaction = this.curTransaction;
        if (transaction != null) {
            // A nested call skips running the transaction but still clears it below.
            if (!this.executingFinishUpdate) {
                try {
                    this.executingFinishUpdate = true;
                    if (transaction.mAddToBackStack) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.mAllowAddToBackStack = false;
                    // Runs the transaction immediately rather than scheduling it.
                    transaction.mManager.execSingleAction(transaction, true);
                } finally {
                    this.executingFinishUpdate = false;
                }
            }
            // Cleared in both cases, so the next update starts a new transaction.
            this.curTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        // The page count is the size of viewFolderIds, and 0 when project data or the list is
        // missing.
        if (this.worldPager.projectData != null && this.worldPager.projectData.data != null) {
            ArrayList arrayList = (ArrayList) this.worldPager.projectData.data.get("viewFolderIds");
            if (arrayList == null) {
                Logger2.getInstance().getClass();
                return 0;
            }
            return arrayList.size();
        }
        Logger2.getInstance().getClass();
        return 0;
    }

    @Override
    public final void destroyItem(ViewPager viewPager, int i, Object obj) {
        if (this.worldPager.projectData != null && this.worldPager.projectData.data != null) {
            ArrayList arrayList = (ArrayList) this.worldPager.projectData.data.get("viewFolderIds");
            Map map = (Map) this.worldPager.projectData.data.get("worldIds");
            // Without usable data the fragment is still detached, so its state is saved and its
            // removal is queued.
            if (arrayList == null || map == null || i >= arrayList.size()) {
                Logger2.getInstance().getClass();
                detachFragment(i, obj);
                return;
            }
            // Page i's world is the first id listed for viewFolderIds[i]; its element is unloaded
            // before the fragment is detached.
            String str = (String) ((ArrayList) map.get(arrayList.get(i))).get(0);
            Element element = this.worldPager.projectData.manager.getElement(str);
            if (element != null && element.isLoaded()) {
                element.unload();
            }
            detachFragment(i, obj);
        } else {
            Logger2.getInstance().getClass();
            detachFragment(i, obj);
        }
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        // A null state leaves both lists unchanged; otherwise both are cleared and rebuilt from
        // the Bundle.
        if (parcelable != null) {
            Bundle bundle = (Bundle) parcelable;
            bundle.setClassLoader(classLoader);
            Parcelable[] parcelableArray = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();
            if (parcelableArray != null) {
                for (int i = 0; i < parcelableArray.length; i++) {
                    this.savedStates.add((SavedState) parcelableArray[i]);
                }
            }
            // Keys starting with f carry a fragment's mWho, and the digits after the f give its
            // position. For example, key f3 puts that fragment into fragments[3], padding with
            // nulls first.
            for (String str : bundle.keySet()) {
                if (str.startsWith("f")) {
                    int parseInt = Integer.parseInt(str.substring(1));
                    FragmentManager fragmentManager = this.fragmentManager;
                    String string = bundle.getString(str);
                    Fragment fragment;
                    if (string == null) {
                        fragment = null;
                    } else {
                        // A key whose fragment the manager no longer holds is reported as an
                        // IllegalStateException.
                        fragment = fragmentManager.mFragmentStore.v(string);
                        if (fragment == null) {
                            fragmentManager.throwException(new IllegalStateException(StringUtils.concat(
                                    "Fragment no longer exists for key ", str, ": unique id ", string)));
                            throw null;
                        }
                    }
                    if (fragment != null) {
                        while (this.fragments.size() <= parseInt) {
                            this.fragments.add(null);
                        }
                        // Restored fragments start with menus hidden until setPrimaryItem shows
                        // the current one.
                        if (fragment.mMenuVisible) {
                            fragment.mMenuVisible = false;
                        }
                        this.fragments.set(parseInt, fragment);
                    } else {
                        Log.w("FragmentStatePagerAdapt", "Bad fragment at key ".concat(str));
                    }
                }
            }
        }
    }

    /**
     * Saves the fragment's state for position i, clears its slot and queues its removal in the
     * shared transaction; finishUpdate commits it.
     */
    public final void detachFragment(int i, Object obj) {
        SavedState savedState;
        Fragment fragment = (Fragment) obj;
        FragmentManager fragmentManager = this.fragmentManager;
        if (this.curTransaction == null) {
            this.curTransaction = new BackStackRecord(fragmentManager);
        }
        while (this.savedStates.size() <= i) {
            this.savedStates.add(null);
        }
        // Only an added fragment has state to save, and the state manager registered under its
        // mWho must hold this same fragment.
        if (fragment.isAdded()) {
            w_2 fragmentStore = fragmentManager.mFragmentStore;
            String who = fragment.mWho;
            FragmentStateManager stateManager = (FragmentStateManager) ((HashMap) fragmentStore.b).get(who);
            if (stateManager == null || !stateManager.mFragment.equals(fragment)) {
                fragmentManager.throwException(new IllegalStateException(StringUtils.concat(
                        "Fragment ", fragment, " is not currently in the FragmentManager")));
                throw null;
            }
            // A state above -1 has its state saved; otherwise the slot records null.
            if (stateManager.mFragment.mState > -1) {
                savedState = new SavedState(stateManager.saveState());
            } else {
                savedState = null;
            }
        } else {
            savedState = null;
        }
        this.savedStates.set(i, savedState);
        this.fragments.set(i, null);
        this.curTransaction.remove(fragment);
        // Clears the primary reference so setPrimaryItem treats the next page as a change.
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override
    public final Parcelable saveState() {
        Bundle bundle;
        // A Bundle is created only if there are saved states or added fragments; with neither, the
        // result is null.
        if (this.savedStates.size() > 0) {
            Bundle bundle2 = new Bundle();
            SavedState[] savedStateArr = new SavedState[this.savedStates.size()];
            this.savedStates.toArray(savedStateArr);
            bundle2.putParcelableArray("states", savedStateArr);
            bundle = bundle2;
        } else {
            bundle = null;
        }
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment fragment = (Fragment) this.fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                String key = StringUtils.concat(i, "f");
                FragmentManager fragmentManager = this.fragmentManager;
                // Only mWho is stored, and restoreState looks it up in this manager, so each saved
                // fragment must belong to it.
                if (fragment.mFragmentManager != fragmentManager) {
                    fragmentManager.throwException(new IllegalStateException(StringUtils.concat(
                            "Fragment ", fragment, " is not currently in the FragmentManager")));
                    throw null;
                }
                bundle.putString(key, fragment.mWho);
            }
        }
        return bundle;
    }

    @Override
    public final void setPrimaryItem(Object obj) {
        Fragment fragment = (Fragment) obj;
        Fragment fragment2 = this.currentPrimaryItem;
        // A page change hides the old fragment's menu and shows the new one's; passing the same
        // fragment again does nothing, and obj must not be null.
        if (fragment != fragment2) {
            if (fragment2 != null) {
                if (fragment2.mMenuVisible) {
                    fragment2.mMenuVisible = false;
                }
                fragment2.setMenuVisibility(false);
            }
            if (!fragment.mMenuVisible) {
                fragment.mMenuVisible = true;
            }
            fragment.setMenuVisibility(true);
            this.currentPrimaryItem = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewPager viewPager) {
        // The pager's id is the container for added fragments, so a pager without an id
        // (View.NO_ID, -1) is rejected before any page is made.
        if (viewPager.getId() == -1) {
            StringBuilder sb = new StringBuilder("ViewPager with adapter ");
            sb.append(this);
            sb.append(" requires a view id");
            throw new IllegalStateException(sb.toString());
        }
    }

    @Override
    public final Object instantiateItem(ViewPager viewPager, int i) {
        Fragment fragment;
        // An existing fragment for position i is returned without touching the transaction.
        if (this.fragments.size() > i && (fragment = (Fragment) this.fragments.get(i)) != null) {
            return fragment;
        }
        if (this.curTransaction == null) {
            this.curTransaction = new BackStackRecord(this.fragmentManager);
        }
        if (this.worldPager.projectData != null && this.worldPager.projectData.data != null) {
            ArrayList arrayList = (ArrayList) this.worldPager.projectData.data.get("viewFolderIds");
            Map map = (Map) this.worldPager.projectData.data.get("worldIds");
            // A missing list or an out-of-range position gets a bare WorldFragment, whose
            // onCreateView returns null because it has no manager.
            if (arrayList == null || map == null || i >= arrayList.size()) {
                Logger2.getInstance().getClass();
                fragment = new WorldFragment();
            } else {
                String str = (String) ((ArrayList) map.get(arrayList.get(i))).get(0);
                WorldFragment worldFragment = new WorldFragment();
                WorldPager store = this.positionStore;
                worldFragment.manager = this.worldPager.projectData.manager;
                worldFragment.worldId = str;
                worldFragment.listener = store;
                fragment = worldFragment;
            }
        } else {
            Logger2.getInstance().getClass();
            fragment = new WorldFragment();
        }
        // State saved when this position was destroyed is applied to the new fragment, which must
        // not yet belong to a manager.
        if (this.savedStates.size() > i) {
            SavedState savedState = (SavedState) this.savedStates.get(i);
            if (savedState != null) {
                if (fragment.mFragmentManager == null) {
                    Bundle bundle = savedState.mState;
                    if (bundle == null) {
                        bundle = null;
                    }
                    fragment.mSavedFragmentState = bundle;
                } else {
                    throw new IllegalStateException("Fragment already added");
                }
            }
        }
        while (this.fragments.size() <= i) {
            this.fragments.add(null);
        }
        // New fragments start with menus hidden until setPrimaryItem picks them.
        if (fragment.mMenuVisible) {
            fragment.mMenuVisible = false;
        }
        fragment.setMenuVisibility(false);
        this.fragments.set(i, fragment);
        // Queued as an add into the pager's container and committed in finishUpdate.
        this.curTransaction.doAddOp(viewPager.getId(), fragment, null, 1);
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // A view belongs to a page when it is that fragment's own view, which is the one
        // onCreateView returned.
        return ((Fragment) obj).mView == view;
    }
}
