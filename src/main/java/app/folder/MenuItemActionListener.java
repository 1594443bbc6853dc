package app.folder;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.playback.PlaybackPositionStore;
import app.projectfolder.ProjectFolderSummaryFragment;

import com.beingenious.pandahub.R;
import com.google.android.material.navigation.NavigationView;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.menu.PSCProjectFolderMenuFragment;

import app.dispatch2.n_2;

import g8.i_2;

import java.util.Objects;

import n2.v_2;

import u0.p_2;

/**
 * Drawer open/close callbacks. Mode 0 checks the current page in the project
 * folder menu when the drawer opens and clears the selection when it closes;
 * any other mode handles a NavigationView's own drawer.
 */
public final class MenuItemActionListener implements g2.c_2 {

    public final int id;

    public final KeyEvent.Callback target;

    public MenuItemActionListener(KeyEvent.Callback target, int id) {
        this.id = id;
        this.target = target;
    }

    /**
     * Slide progress is ignored in every mode.
     */
    @Override
    public final void a(float slideOffset) {
        if (id != 0) {
            return;
        }
    }

    @Override
    public final void b(View drawerView) {
        switch (id) {
            case 0:
                PSCProjectFolderMenuFragment menuFragment =
                        (PSCProjectFolderMenuFragment) ((PSCProjectFolderActivity) target).o()
                                .D(R.id.psc_project_folder_menu_fragment);
                if (menuFragment != null) {
                    v_2 fragment =
                            menuFragment.i().E("psc_m_f_tag");
                    if (fragment instanceof ProjectFolderSummaryFragment) {
                        ProjectFolderSummaryFragment summaryFragment =
                                (ProjectFolderSummaryFragment) fragment;
                        if (summaryFragment.listView != null) {
                            n_2 activity = summaryFragment.h();
                            if (activity instanceof PSCProjectFolderActivity) {
                                ViewGroup dataTableView =
                                        ((PSCProjectFolderActivity) activity).overlayGroup;
                                // When no overlay group exists, the first item is checked.
                                int selectedId = 0;
                                if (dataTableView != null) {
                                    // The overlay group is cast to PlaybackPositionStore, so any
                                    // overlay set on the activity must implement it.
                                    selectedId = ((PlaybackPositionStore) dataTableView).getCurrentPosition();
                                }
                                summaryFragment.listView.setItemChecked(selectedId, true);
                            }
                        }
                    }
                }
                break;
            default:
                NavigationView navView = (NavigationView) target;
                // Only this NavigationView's own drawer is handled. Other drawer views in the same
                // layout are ignored.
                if (drawerView == navView) {
                    i_2 eventDispatcher = navView.w;
                    Objects.requireNonNull(eventDispatcher);
                    // The dispatcher is posted to the drawer's queue rather than run inline, so it
                    // runs after the current open callback returns.
                    drawerView.post(new p_2(eventDispatcher, 3));
                }
                break;
        }
    }

    @Override
    public final void c(View drawerView) {
        switch (id) {
            case 0:
                PSCProjectFolderMenuFragment menuFragment =
                        (PSCProjectFolderMenuFragment) ((PSCProjectFolderActivity) target).o()
                                .D(R.id.psc_project_folder_menu_fragment);
                if (menuFragment != null) {
                    v_2 fragment =
                            menuFragment.i().E("psc_m_f_tag");
                    if (fragment instanceof ProjectFolderSummaryFragment) {
                        ProjectFolderSummaryFragment summaryFragment =
                                (ProjectFolderSummaryFragment) fragment;
                        AbsListView listView = summaryFragment.listView;
                        if (listView != null) {
                            // Clearing choices does not redraw the list by itself, so a layout
                            // pass is requested afterwards.
                            listView.clearChoices();
                            summaryFragment.listView.requestLayout();
                        }
                    }
                }
                break;
            default:
                NavigationView navView = (NavigationView) target;
                if (drawerView == navView) {
                    i_2 eventDispatcher = navView.w;
                    ua.c_2 listener = (ua.c_2) eventDispatcher.b;
                    if (listener != null) {
                        listener.c((NavigationView) eventDispatcher.d);
                    }
                    // The stored value is reset and the view is redrawn at its current size only
                    // when the s flag is set and r is non-zero.
                    if (navView.s && navView.r != 0) {
                        navView.r = 0;
                        navView.g(navView.getWidth(), navView.getHeight());
                    }
                }
                break;
        }
    }
}
