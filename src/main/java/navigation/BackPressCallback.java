/*
 * Back handler that picks its action from kind. It checks the drawer case first, then the video
 * case, and otherwise finishes the activity.
 */
package navigation;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.video.PSCExoVideoViewActivity;

/**
 * Back button handler of a screen; kind 2 (publication screen) first closes an open menu drawer,
 * kind 3 (video screen) hands its position back as it closes, every other kind finishes the screen.
 */
public class BackPressCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public BackPressCallback(Activity activity, int kind) {
        // Passing true registers the callback enabled, so it receives back presses as soon as it
        // is added.
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 2) {
            // A missing drawer view gives null, and the handler falls through to finishing the
            // activity.
            DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.psc_project_folder_drawer_layout);
            if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return;
            }
        }
        // Kind 3 casts the activity to the video activity, so the activity must be one; it returns
        // without calling finish here.
        if (kind == 3) {
            ((PSCExoVideoViewActivity) activity).closeWithResult();
            return;
        }
        // Reached for kind 2 when no drawer is open, and for every kind other than 3.
        activity.finish();
    }
}
