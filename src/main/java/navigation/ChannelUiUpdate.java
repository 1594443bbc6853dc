package navigation;

import app.menu.MenuHeaderUpdater;

import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;

/**
 * Shows the current channel in the drawer header (the header update of MenuHeaderUpdater).
 */
public class ChannelUiUpdate implements Runnable {
    public final NavigationMenuFragment fragment;

    public ChannelUiUpdate(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new MenuHeaderUpdater(fragment).run();
    }
}
