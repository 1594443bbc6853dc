/*
 * Refreshes the navigation menu header from the viewer's current channel: the name text, the icon
 * and the visibility of the settings button. Each view is checked for null and skipped when it is
 * absent.
 */
package app.menu;

import android.net.Uri;
import android.view.View;

import com.karumi.dexter.R;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;
import com.dratazo.viewer.application.Application;
import com.squareup.picasso.b0_2;
import com.squareup.picasso.h0;

import dratazo.viewer.ViewerImpl;

public final class MenuHeaderUpdater implements Runnable
{
    public final NavigationMenuFragment fragment;
    public MenuHeaderUpdater(NavigationMenuFragment fragment1)
    {
        fragment = fragment1;
    }
    @Override
    public final void run()
    {
        PSCChannel channel = ((ViewerImpl) PSCViewer.getInstance()).getCurrentChannel();

        if (fragment.channelName != null)
        {
            // A missing channel or name shows the no-channels text, and "psc-default" shows the
            // app name; these are the same name rules the channel rows use.
            if (channel == null || channel.getName() == null ||  channel.getName().length() <= 0) {
                fragment.channelName.setText(PSCHelper.RESOURCE().getString(com.beingenious.pandahub.R.string.nav_menu_hub_no_channels));
            } else if (channel.getName().equals("psc-default")) {
                fragment.channelName.setText(PSCHelper.RESOURCE().getString(R.string.app_name));
            } else {
                fragment.channelName.setText(channel.getName());
            }
        }
        // The icon is left untouched when there is no channel. Otherwise a null or "psc-default"
        // URL shows the application icon, and any other URL is requested with the 70dp placeholder
        // resource.
        if (fragment.channelIcon != null && channel != null)
        {
            if (channel.getIconUrl() != null && !channel.getIconUrl().equals("psc-default"))
            {
                b0_2 picasso = b0_2.d();
                Uri uri = Uri.parse(channel.getIconUrl());
                h0 request = new h0(picasso, uri, 0);
                if (request.f != null)
                {
                    throw new IllegalStateException("Placeholder image already set.");
                }
                request.e = com.beingenious.pandahub.R.drawable.channel_placeholder70dp;
                request.a(fragment.channelIcon, null);
            }
            else
            {
                fragment.channelIcon.setImageDrawable(Application.instance.getAppIcon());
            }
        }

        if (fragment.settingsButton != null)
        {
            // The settings button is hidden when there is no channel or the channel is the default
            // one, and shown for any other channel.
            if (channel == null || channel.isDefault()) {
                fragment.settingsButton.setVisibility(View.GONE);
            } else {
                fragment.settingsButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
