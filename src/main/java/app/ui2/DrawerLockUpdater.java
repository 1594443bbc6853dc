/*
 * Runnable that makes the publications drawer usable only when there is more than one channel to
 * choose from. It computes that flag and locks or unlocks the DrawerLayout. It then gives the
 * activity's NavigationDrawerToggle either a tinted menu icon or the action bar's own up
 * indicator, pushing it to the action bar only when the toggle's indicator is disabled.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

import androidx.drawerlayout.widget.DrawerLayout;

import registry.ChannelRegistry;
import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import theme.ColorTheme;
import theme.ThemeColors;

import java.util.ArrayList;

public final class DrawerLockUpdater implements Runnable {
    public final PublicationsActivity activity;

    public DrawerLockUpdater(PublicationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean hasMultipleChannels;

        PublicationsActivity publicationsActivity = this.activity;
        DrawerLayout drawerLayout = publicationsActivity.findViewById(R.id.drawer_layout);
        // All three must hold: a current registry entry, a non-null channel list, and more than
        // one channel. A single channel or none gives false.
        if(ChannelRegistry.getInstance().current != null) {
            ArrayList<PSCChannel> channels = PSCViewer.getInstance().getChannels();
            if(channels != null) {
                if(channels.size() > 1) {
                    hasMultipleChannels = true;
                }
                else {
                    hasMultipleChannels = false;
                }
            }
            else {
                hasMultipleChannels = false;
            }
        }
        else {
            hasMultipleChannels = false;
        }

        // Unlocked (0) when there are channels to switch between, otherwise locked closed (1).
        if(drawerLayout != null) {
            drawerLayout.setDrawerLockMode(hasMultipleChannels ? 0 : 1);
        }

        if(publicationsActivity.drawerToggle != null) {
            Drawable drawable;
            if(hasMultipleChannels) {
                drawable = PSCHelper.RESOURCE().getDrawable(R.drawable.app_bar_icon_menu24dp);
                // The menu icon is tinted with the theme's SECONDARY color, the same color
                // ToolbarAppearanceUpdater uses for the toolbar title and menu.
                drawable = PSCHelper.RESOURCE().colorDrawable(drawable, ThemeColors.getInstance().getColor(ColorTheme.SECONDARY));
            }
            else {
                drawable = null;
            }

            NavigationDrawerToggle drawerToggle = publicationsActivity.drawerToggle;
            if(drawable == null) {
                drawerToggle.homeIcon = drawerToggle.actionBar.getUpIndicator();
            }
            else {
                drawerToggle.homeIcon = drawable;
            }

            // While indicatorEnabled is true, homeIcon is only stored; nothing here pushes it to
            // the action bar.
            if(!drawerToggle.indicatorEnabled) {
                drawerToggle.setActionBarUpIndicator(drawerToggle.homeIcon, 0);
            }
        }
    }
}
