/*
 * A Runnable for a dialog button that asks the launcher activity to load the stored channel and
 * its metadata in the background.
 */
package startup;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.viewer.activity.launch.LauncherActivity;
import org.json.JSONObject;

// Button of the channel error dialog: loads its channel again (kind 1, the channel that failed)
// or instead (kind 0, the default channel).
public class ChannelAction implements Runnable {
    public final LauncherActivity activity;
    public final PSCChannel channel;
    public final JSONObject metaData;
    public final int kind;

    public ChannelAction(LauncherActivity activity, PSCChannel channel, JSONObject metaData, int kind) {
        this.activity = activity;
        this.channel = channel;
        this.metaData = metaData;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this Runnable; the loading itself is handed to
        // loadChannelInBackground.
        activity.loadChannelInBackground(channel, metaData);
    }
}
