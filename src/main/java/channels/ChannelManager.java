package channels;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.viewer.activity.launch.LauncherActivity;

/** Switches the viewer to a channel. */
public final class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /** Restarts the launcher on the channel. */
    public void select(PSCChannel channel, boolean animate) {
        LauncherActivity.startLauncher(channel, animate, null);
    }
}
