/*
 * Runnable with two modes that drives periodic channel resync and the follow-up check for
 * publication changes. Mode 0 synchronizes the channel when the stored timestamp of the registry's
 * current channel is missing or older than 60 seconds, passing a ChannelSyncCallback whose success
 * queues mode 1. Mode 1 compares the synchronized channel's publications with the
 * PublicationSnapshot taken earlier. If the count changed or an update is pending, it posts
 * launcher work to the UI thread.
 */
package channel2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.camera.core.impl.DeferredAction;

import bindings.Prefs;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.application.Application;

import java.util.ArrayList;

import app.launcher.LauncherTask;
import registry.ChannelRegistry;
import app.media.ChannelSync;

public final class ChannelTask implements Runnable {

    public final int mode;
    public final PSCChannel channel;
    public final PublicationSnapshot state;

    /**
     * Mode 0 constructor; the other constructor, which takes the snapshot first, builds mode 1.
     */
    public ChannelTask(PSCChannel channel, PublicationSnapshot publicationSnapshot) {
        this.mode = 0;
        this.channel = channel;
        this.state = publicationSnapshot;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PSCChannel currentChannel = channel;
                if (currentChannel != null) {
                    ChannelSync.getInstance();
                    PSCViewer.getInstance();
                    // The timestamp is read for the registry's current channel, which need not be
                    // the channel passed in.
                    PSCChannel activeChannel = (PSCChannel) ChannelRegistry.getInstance().current;
                    String channelId = activeChannel == null ? null : activeChannel.getId();
                    SharedPreferences sharedPreferences;
                    long lastTimestamp;
                    if (channelId != null && (sharedPreferences = Prefs.preferences) != null) {
                        lastTimestamp = sharedPreferences.getLong(channelId, 0L);
                    } else {
                        lastTimestamp = 0L;
                    }
                    // synchronize when no timestamp is stored or it is more than 60 seconds old
                    if (lastTimestamp == 0L || System.currentTimeMillis() / 1000L - lastTimestamp > 60L) {
                        // The stored value is compared with wall-clock seconds: a stored 1000 and
                        // a current 1061 give 61 > 60 and trigger a resync, while a current 1060
                        // does not.
                        currentChannel.synchronize(new ChannelSyncCallback(currentChannel, state), true);
                    }
                }
                return;
            }
            default: {
                boolean needWork = true;
                PublicationSnapshot snapshot = state;
                // Throws NullPointerException here if no snapshot was supplied.
                snapshot.getClass();

                ArrayList<PSCPublication> currentPublications = channel.getPublications();
                ArrayList storedPublications = snapshot.publications;
                // A different publication count means work is needed without further checks, e.g.
                // 4 current against 3 stored.
                if (currentPublications.size() == storedPublications.size()) {
                    needWork = false;
                    for (int i = 0; i < currentPublications.size(); i++) {
                        PSCPublication publication = currentPublications.get(i);
                        if (publication != null) {
                            // With equal counts, work is needed only if some publication has an
                            // update waiting to download or display; null entries leave the flag
                            // false and the scan continues.
                            needWork = publication.isUpdateWaitingToDownload() || publication.isUpdateWaitingToDisplay();
                        }
                        if (needWork) {
                            break;
                        }
                    }
                }

                if (needWork) {
                    Application application = Application.instance;
                    Context context = application.currentContext;
                    // Falls back to the application context when no current context is set.
                    Context ctx = context == null ? application.getApplicationContext() : context;
                    LauncherTask first = new LauncherTask(6);
                    LauncherTask second = new LauncherTask(7);
                    PSCHelper.THREAD().runOnUiThread(new DeferredAction(ctx, first, second, 10));
                }
                return;
            }
        }
    }

    public ChannelTask(PublicationSnapshot publicationSnapshot, PSCChannel channel) {
        this.mode = 1;
        this.state = publicationSnapshot;
        this.channel = channel;
    }
}
