package publicationsui;

import android.graphics.drawable.Drawable;

import androidx.drawerlayout.widget.DrawerLayout;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.PublicationsActivity;

import java.util.ArrayList;

import registry.ChannelRegistry;
import theme.ColorTheme;
import theme.ThemeColors;

/**
 * Unlocks the channel drawer and shows the menu icon only when there is more than one channel to
 * switch to; otherwise the drawer is locked closed and the theme's up indicator comes back.
 */
public final class RefreshRunnable implements Runnable {
    public final PublicationsActivity activity;

    public RefreshRunnable(PublicationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<PSCChannel> channels = PSCViewer.getInstance().getChannels();
        boolean several = ChannelRegistry.getInstance().current != null && channels != null && channels.size() > 1;
        DrawerLayout drawerLayout = this.activity.findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(several ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        DrawerToggle toggle = this.activity.drawerToggle;
        if (toggle != null) {
            if (several) {
                // The menu icon takes the secondary theme colour, like the toolbar text.
                Drawable icon = PSCHelper.RESOURCE().getDrawable(R.drawable.app_bar_icon_menu24dp);
                toggle.homeAsUpIndicator = PSCHelper.RESOURCE().colorDrawable(icon, ThemeColors.getInstance().getColor(ColorTheme.SECONDARY));
            } else {
                toggle.homeAsUpIndicator = toggle.activityImpl.getThemeUpIndicator();
            }
            if (!toggle.drawerIndicatorEnabled) {
                toggle.setActionBarUpIndicator(toggle.homeAsUpIndicator, 0);
            }
        }
    }
}
