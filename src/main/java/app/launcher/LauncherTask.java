/*
 * Dispatches on the id given at construction to one launcher action per run. Ids 0 and 6 restart
 * the launcher on the current channel. Id 2 removes a non-default current channel and its saved
 * preference, then opens the default channel. Id 3 dismisses the update dialog, and id 5 starts a
 * background task over the current channel's publications. Other ids only read a value, call out,
 * log or do nothing.
 */
package app.launcher;

import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.internal.AFj1sSDK;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.launch.LauncherActivity;
import com.dratazo.viewer.activity.publication.PublicationActivity;

import java.util.ArrayList;

import app.bindings.PreferenceHolder;
import app.dialog.ConfirmDialogSlot;
import app.dialog.UpdateDialogHolder;
import channel2.ChannelTask;
import channel2.PublicationSnapshot;
import app.media.ChannelSync;

public final class LauncherTask implements Runnable {

    public final int id;

    public LauncherTask(int id) {
        this.id = id;
    }

    private final void noOp() {}

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                int state = PublicationActivity.initialState;
                LauncherActivity.startLauncher(PSCViewer.getInstance().getCurrentChannel(), false, null);
                break;
            case 1:
                AFj1sSDK.d();
                break;
            case 2:
                PSCChannel channel = PSCViewer.getInstance().getCurrentChannel();
                // A missing or default current channel makes this id do nothing.
                if (channel != null && !channel.isDefault()) {
                    // Taken before the channel is removed, so the launcher has a channel to reopen
                    // afterwards.
                    PSCChannel defaultChannel = PSCViewer.getInstance().getDefaultChannel();
                    ChannelSync.getInstance();
                    PSCChannel currentChannel = PSCViewer.getInstance().getCurrentChannel();
                    // A null id skips the preference cleanup but still lets the channel be
                    // removed.
                    String currentId = currentChannel != null ? currentChannel.getId() : null;
                    // drop the saved preferences of the channel being removed
                    if (currentId != null) {
                        SharedPreferences preferences = PreferenceHolder.preferences;
                        // When the shared preferences are not yet set, only the removal step is
                        // skipped.
                        if (preferences != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.remove(currentId);
                            // apply writes to disk asynchronously and does not report failure.
                            editor.apply();
                        }
                    }
                    channel.remove();
                    // Unlike ids 0 and 6, this launch passes true as the second argument.
                    LauncherActivity.startLauncher(defaultChannel, true, null);
                }
                break;
            case 3:
                // The dialog slot is static; null means there is nothing to dismiss.
                UpdateDialogHolder dialog = ConfirmDialogSlot.dialog;
                if (dialog != null) {
                    dialog.dismissDialog();
                }
                break;
            case 4:
                int receiverValue = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            case 5:
                PSCChannel currentChannel2 = PSCViewer.getInstance().getCurrentChannel();
                if (currentChannel2 != null) {
                    ArrayList<PSCPublication> publications2 = currentChannel2.getPublications();
                    // The publication list is wrapped in a PublicationSnapshot before the task is
                    // queued. A null channel skips this, and the case breaks out either way.
                    PSCHelper.THREAD().runOnBackgroundThread(new ChannelTask(currentChannel2, new PublicationSnapshot(publications2)));
                    break;
                }
                break;
            case 6:
                PSCChannel currentChannel3 = PSCViewer.getInstance().getCurrentChannel();
                // Same launch as id 0, without the read of initialState.
                LauncherActivity.startLauncher(currentChannel3, false, null);
                break;
            case 7:
                break;
            default:
                // Any id outside 0 to 7, including a negative one, only logs this debug line.
                Log.d("Camera2CapturePipeline", "enableExternalFlashAeMode disabled");
                break;
        }

    }

}
