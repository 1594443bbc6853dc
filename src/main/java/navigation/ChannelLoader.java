package navigation;

import app.menu.ChannelListUpdater;

import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;

/**
 * Loads the other channels into the drawer list (the list update of ChannelListUpdater); runs in
 * the background.
 */
public class ChannelLoader implements Runnable {
    public final NavigationMenuFragment fragment;

    public ChannelLoader(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new ChannelListUpdater(fragment).run();
    }
}
