/*
 * Gathers the viewer's channels on the calling thread, drops the current channel and sorts the
 * rest, then posts the list to the UI thread together with this updater.
 */
package app.menu;

import app.concurrent2.DelayedRender;
import app.sorting.BeaconComparator;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;

import java.util.ArrayList;
import java.util.Collections;

import dratazo.viewer.ViewerImpl;

public final class ChannelListUpdater implements Runnable
{
    public final NavigationMenuFragment fragment;
    public ChannelListUpdater(NavigationMenuFragment fragment1)
    {
        fragment = fragment1;
    }

    @Override
    public final void run()
    {
        ArrayList<PSCChannel> channels = PSCViewer.getInstance().getChannels();
        PSCChannel channel = ((ViewerImpl) PSCViewer.getInstance()).getCurrentChannel();
        // If the list or the current channel is null, the list is posted unsorted, and the list
        // itself may be null.
        if (channels != null && channel != null) {
            channels.remove(channel);
            Collections.sort(channels, new BeaconComparator(1));
        }
        PSCHelper.THREAD().runOnUiThread(new DelayedRender(6, this, channels, false));
    }
}
