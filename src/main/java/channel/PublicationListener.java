/*
 * A single listener for channel and publication lifecycle callbacks from the viewer, most of which
 * do nothing. Sync finish records the channel time, while channel opening, publication download
 * finish and publication display each send a tracking event carrying id, name and source
 * "Android", with publications adding the project key and a shared flag. Reloading runs an
 * ActionRunnable on the UI thread. A back press leaves the app for the home screen or returns to
 * the publications list, depending on the current channel's type.
 */
package channel;

import android.content.Context;
import android.content.Intent;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.application.Application;

import java.util.HashMap;

import app.runtime.ActionRunnable;

import registry.ChannelRegistry;

import app.media.ChannelSync;

import app.tracking.TrackingManager;

public final class PublicationListener implements PSCViewer.PSCChannelDelegate, PSCViewer.PSCPublicationDelegate {
    public static PublicationListener instance;

    /**
     * Synchronized on the class, so two threads calling on first use do not each build a listener.
     */
    public static synchronized PublicationListener getInstance() {
        if (instance == null) {
            instance = new PublicationListener();
        }
        return instance;
    }

    @Override
    public final void onChannelSynchronizationStart(PSCChannel pscChannel) {
    }

    @Override
    public final void onChannelSynchronizationFinish(PSCChannel pscChannel) {
        ChannelSync.getInstance();
        ChannelSync.recordChannelTime();
    }

    /** A channel was opened (made current and ready): the trackers are told. */
    public final void onChannelOpened(PSCChannel pscChannel) {
        // The channel name goes both into the map and in as the event label.
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", pscChannel.getId());
        data.put("name", pscChannel.getName());
        data.put("source", "Android");
        TrackingManager.getInstance().trackEvent("Open channel", "Display", pscChannel.getName(), data);
    }

    @Override
    public final void onChannelSynchronizationError(PSCChannel pscChannel, PSCException e) {
    }

    @Override
    public final void onPublicationDownloadStart(PSCPublication pscPublication) {
    }

    @Override
    public final void onPublicationDownloadProgress(PSCPublication pscPublication) {
    }

    @Override
    public final void onPublicationDownloadFinish(PSCPublication pscPublication) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", pscPublication.getId());
        data.put("name", pscPublication.getName());
        data.put("source", "Android");
        data.put("device", pscPublication.getCurrentProjectKey());
        // A publication counts as shared only when it is neither the user's own nor a debug one:
        // isMy false and isDebug false give "true", and either flag true gives "false"; the value
        // is a string, not a boolean.
        boolean shared = !pscPublication.isMy() && !pscPublication.isDebug();
        data.put("shared", shared ? "true" : "false");

        TrackingManager.getInstance().trackEvent("Download publication", "Action", pscPublication.getName(), data);
    }

    @Override
    public final void onPublicationReloading(PSCPublication pscPublication) {
        // Handed to the UI thread, so this callback returns before the runnable does any work.
        PSCHelper.THREAD().runOnUiThread(new ActionRunnable(pscPublication, 6));
    }

    @Override
    public final void onPublicationReloaded(PSCPublication pscPublication) {
    }

    @Override
    public final void onPublicationDownloadError(PSCPublication pscPublication, PSCException e) {
    }

    @Override
    public final void onPublicationDisplayed(PSCPublication pscPublication) {
        HashMap<String, Object> h = new HashMap<>();
        h.put("id", pscPublication.getId());
        h.put("name", pscPublication.getName());
        h.put("source", "Android");
        h.put("device", pscPublication.getCurrentProjectKey());
        // Same shared rule as on download finish, so both events report a publication identically.
        boolean shared = !pscPublication.isMy() && !pscPublication.isDebug();
        h.put("shared", shared ? "true" : "false");
        TrackingManager.getInstance().trackEvent("Open publication", "Display", pscPublication.getName(), h);
    }

    @Override
    public final void onPublicationDisplayError(PSCPublication pscPublication, PSCException e) {
    }

    @Override
    public final void onPublicationClosed(PSCPublication pscPublication) {

    }

    @Override
    public final void onPublicationUpdated(PSCPublication pscPublication) {

    }

    @Override
    public final void onPublicationBackPressed(PSCPublication publicationActivity) {
        PSCViewer.getInstance();
        // A null current channel falls to the else branch, which opens the publications list.
        PSCChannel channel = (PSCChannel) ChannelRegistry.getInstance().current;
        if (channel != null && channel.getType() != PSCChannel.PSCChannelType.Multiple) {
            // Single-channel viewer: go back to the home screen.
            Application application = Application.instance;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK is needed because the context may be the application context, which cannot
            // start an activity without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Falls back to the application context when no current context is recorded.
            Context context = application.currentContext;
            if (context == null) {
                context = Application.instance.getApplicationContext();
            }
            context.startActivity(intent);
        } else {
            // The list is launched first, then the open publication is closed with false.
            PublicationsActivity.launch(null);
            PSCViewer.getInstance().closeCurrentPublication(false);
        }
    }
}
