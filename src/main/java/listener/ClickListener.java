/*
 * Routes each click to one action picked by kind, and casts target to the type that kind needs, so
 * a mismatched pair throws ClassCastException on the first click. Kinds 1 and 9 share
 * toggleDrawer, which always acts on the start drawer. Kind 9 reads the toggle's fields at click
 * time, so later changes to them take effect. A kind with no case only logs a warning.
 */
package listener;

import android.util.Log;
import android.view.View;

import com.dratazo.sdk.external.PSCHelper;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.Fragment;

import app.dialog.DialogOrRecreateTask;
import app.publications.ui.PublicationViewHolder;
import app.ui2.NavigationDrawerToggle;
import app.ui.VideoPlayerView;
import app.ui.TextInputTask;
import app.ui.TimePickListener;

import android.app.TimePickerDialog;

/**
 * Click handlers told apart by kind: 1 toggles a drawer layout's start drawer; 2 offers to remove
 * the current channel (the drawer header's settings button); 4 opens a video
 * player full screen; 6 opens the time picker of an input element (a TextInputTask); 8 downloads
 * the update of a publication row; 9 is the navigation button of a drawer toggle's toolbar.
 */
public class ClickListener implements View.OnClickListener {
    /**
     * Its type must suit kind, e.g. a DrawerLayout for kind 1 or a NavigationDrawerToggle for kind
     * 9.
     */
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 1:
                toggleDrawer((DrawerLayout) this.target);
                return;
            case 2:
                // The drawer header's settings button asks whether to remove the current channel.
                PSCHelper.THREAD().runOnUiThread(new DialogOrRecreateTask(((Fragment) this.target).getActivity(), 0));
                return;
            case 4:
                ((VideoPlayerView) this.target).openFullscreen();
                return;
            case 6:
                // The picked time is written into the input's field by TimePickListener.
                new TimePickerDialog(((TextInputTask) this.target).owner.getContext(), new TimePickListener(this), 0, 0, true).show();
                return;
            case 8:
                // The row's update button downloads the publication's update.
                ((PublicationViewHolder) this.target).publication.download();
                return;
            case 9:
                // With the drawer indicator shown the button toggles the drawer, else the toggle's
                // own navigation listener takes the click.
                NavigationDrawerToggle toggle = (NavigationDrawerToggle) this.target;
                // Neither branch runs when the indicator is off and no navigation listener is set,
                // so the click is dropped.
                if (toggle.indicatorEnabled) {
                    toggleDrawer(toggle.drawerLayout);
                } else if (toggle.navigationClickListener != null) {
                    toggle.navigationClickListener.onClick(view);
                }
                return;
            default:
                Log.w("ClickListener", "No click action for kind " + this.kind);
        }
    }

    /**
     * Kinds 1 and 9 both call this, so they follow one open/close rule for the start drawer.
     */
    private static void toggleDrawer(DrawerLayout drawerLayout) {
        // 8388611 is Gravity.START; a drawer locked closed does not open.
        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawer(8388611);
        } else if (drawerLayout.getDrawerLockMode(8388611) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            drawerLayout.openDrawer(8388611);
        }
    }
}
