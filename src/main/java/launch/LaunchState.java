/*
 * Bridges channel resolution to the launcher. onChannelReady() notifies the publication listener,
 * then hands routing to LauncherActivity on the UI thread.
 */
package launch;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.viewer.activity.launch.LauncherActivity;

import channel.PublicationListener;

import org.json.JSONObject;

// Launch of the app once its channel is resolved: tells the trackers that the channel opened and
// routes the launcher, on the UI thread, to the publication or the list of the ready channel, with
// the link metadata.
public class LaunchState {

    public final LauncherActivity activity;

    public final JSONObject metaData;

    public LaunchState(LauncherActivity activity, JSONObject metaData) {
        this.activity = activity;
        this.metaData = metaData;
    }

    public void onChannelReady(final PSCChannel channel) {
        // A null channel skips the notification but is still routed, leaving the launcher to
        // handle the no-channel case.
        if (channel != null) {
            PublicationListener.getInstance().onChannelOpened(channel);
        }
        // runOnUiThread runs at once when already on the UI thread and otherwise posts the task,
        // so the caller's thread does not matter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LauncherActivity.routeLaunch(activity, channel, metaData);
            }
        });
    }
}
