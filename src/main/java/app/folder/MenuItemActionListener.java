/*
 * Keeps the checked row of the project folder's summary list in step with the drawer. When the
 * drawer opens, the row at the overlay group's current position is checked, and when it closes all
 * checks are cleared. Both callbacks walk the same chain: activity, menu fragment by id, the
 * fragment tagged psc_m_f_tag, then its list view. They stop quietly at the first link that is
 * null or of another type. The id selects this behaviour, and any other id leaves every callback
 * without effect.
 */
package app.folder;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.playback.PlaybackPositionStore;
import app.projectfolder.ProjectFolderSummaryFragment;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.menu.PSCProjectFolderMenuFragment;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;



import n2.v_2;


/**
 * Drawer open/close callbacks. Mode 0 checks the current page in the project
 * folder menu when the drawer opens and clears the selection when it closes;
 * any other mode does nothing, as a NavigationView handles its own drawer.
 */
public final class MenuItemActionListener implements DrawerLayout.DrawerListener {

    /**
     * 0 turns on the list syncing; any other value makes the listener inert.
     */
    public final int id;

    /**
     * Cast to PSCProjectFolderActivity only in mode 0, so with another id any callback object may
     * be passed.
     */
    public final KeyEvent.Callback target;

    public MenuItemActionListener(KeyEvent.Callback target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        if (id != 0) {
            return;
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        switch (id) {
            case 0:
                PSCProjectFolderMenuFragment menuFragment =
                        (PSCProjectFolderMenuFragment) ((PSCProjectFolderActivity) target).getSupportFragmentManager()
                                .findFragmentById(R.id.psc_project_folder_menu_fragment);
                if (menuFragment != null) {
                    v_2 fragment =
                            menuFragment.i().E("psc_m_f_tag");
                    if (fragment instanceof ProjectFolderSummaryFragment) {
                        ProjectFolderSummaryFragment summaryFragment =
                                (ProjectFolderSummaryFragment) fragment;
                        // The list view field can be null, in which case the drawer opens without
                        // checking a row.
                        if (summaryFragment.listView != null) {
                            FragmentActivity activity = summaryFragment.h();
                            if (activity instanceof PSCProjectFolderActivity) {
                                ViewGroup dataTableView =
                                        ((PSCProjectFolderActivity) activity).overlayGroup;
                                // Row 0 is used when the overlay group is null; otherwise the
                                // group must also be a PlaybackPositionStore, because the cast is
                                // unchecked. For example, a position of 3 checks the fourth row.
                                int selectedId = 0;
                                if (dataTableView != null) {
                                    selectedId = ((PlaybackPositionStore) dataTableView).getCurrentPosition();
                                }
                                summaryFragment.listView.setItemChecked(selectedId, true);
                            }
                        }
                    }
                }
                break;
            default:
                // A NavigationView handles its own drawer (the library registers its listener).
                break;
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        switch (id) {
            case 0:
                PSCProjectFolderMenuFragment menuFragment =
                        (PSCProjectFolderMenuFragment) ((PSCProjectFolderActivity) target).getSupportFragmentManager()
                                .findFragmentById(R.id.psc_project_folder_menu_fragment);
                if (menuFragment != null) {
                    v_2 fragment =
                            menuFragment.i().E("psc_m_f_tag");
                    if (fragment instanceof ProjectFolderSummaryFragment) {
                        ProjectFolderSummaryFragment summaryFragment =
                                (ProjectFolderSummaryFragment) fragment;
                        AbsListView listView = summaryFragment.listView;
                        if (listView != null) {
                            // clearChoices drops the checked state without redrawing, so the
                            // layout request follows to make the list show the cleared row.
                            listView.clearChoices();
                            summaryFragment.listView.requestLayout();
                        }
                    }
                }
                break;
            default:
                // A NavigationView handles its own drawer (the library registers its listener).
                break;
        }
    }

    /**
     * Drawer state changes need no action in any mode.
     */
    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
