package listener;

import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.publications.ui.PublicationViewHolder;
import app.ui.VideoPlayerView;

/**
 * Click handlers told apart by kind: 1 toggles a drawer layout's start drawer; 4 opens a video
 * player full screen; 8 downloads the update of a publication row.
 */
public class ClickListener implements View.OnClickListener {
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
            case 4:
                ((VideoPlayerView) this.target).openFullscreen();
                return;
            case 8:
                // The row's update button downloads the publication's update.
                ((PublicationViewHolder) this.target).publication.download();
                return;
            default:
                Log.w("ClickListener", "No click action for kind " + this.kind);
        }
    }

    private static void toggleDrawer(DrawerLayout drawerLayout) {
        // 8388611 is Gravity.START.
        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawer(8388611);
        } else {
            drawerLayout.openDrawer(8388611);
        }
    }
}
