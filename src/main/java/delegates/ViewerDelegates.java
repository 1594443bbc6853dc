package delegates;

import android.util.Log;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;

/**
 * The launcher's publication and channel delegates: they write the viewer's publication and
 * channel events to the log. One shared instance.
 */
public class ViewerDelegates implements PSCViewer.PSCPublicationDelegate, PSCViewer.PSCChannelDelegate {
    public static final String TAG = "ViewerDelegates";
    public static ViewerDelegates instance;

    public static synchronized ViewerDelegates getInstance() {
        if (instance == null) {
            instance = new ViewerDelegates();
        }
        return instance;
    }

    @Override
    public void onPublicationDisplayed(PSCPublication publication) {
        Log.d(TAG, "Publication displayed: " + publication.getId());
    }

    @Override
    public void onPublicationUpdated(PSCPublication publication) {
        Log.d(TAG, "Publication updated: " + publication.getId());
    }

    @Override
    public void onPublicationDisplayError(PSCPublication publication, PSCException exception) {
        Log.w(TAG, "Publication display error: " + publication.getId() + " " + exception);
    }

    @Override
    public void onPublicationDownloadStart(PSCPublication publication) {
        Log.d(TAG, "Publication download started: " + publication.getId());
    }

    @Override
    public void onPublicationDownloadFinish(PSCPublication publication) {
        Log.d(TAG, "Publication download finished: " + publication.getId());
    }

    @Override
    public void onPublicationDownloadProgress(PSCPublication publication) {
    }

    @Override
    public void onPublicationDownloadError(PSCPublication publication, PSCException exception) {
        Log.w(TAG, "Publication download error: " + publication.getId() + " " + exception);
    }

    @Override
    public void onPublicationReloading(PSCPublication publication) {
        Log.d(TAG, "Publication reloading: " + publication.getId());
    }

    @Override
    public void onPublicationReloaded(PSCPublication publication) {
        Log.d(TAG, "Publication reloaded: " + publication.getId());
    }

    @Override
    public void onPublicationBackPressed(PSCPublication publication) {
        Log.d(TAG, "Publication back pressed: " + publication.getId());
    }

    @Override
    public void onPublicationClosed(PSCPublication publication) {
        Log.d(TAG, "Publication closed: " + publication.getId());
    }

    @Override
    public void onChannelSynchronizationStart(PSCChannel channel) {
        Log.d(TAG, "Channel synchronization started: " + channel.getId());
    }

    @Override
    public void onChannelSynchronizationError(PSCChannel channel, PSCException exception) {
        Log.w(TAG, "Channel synchronization error: " + channel.getId() + " " + exception);
    }

    @Override
    public void onChannelSynchronizationFinish(PSCChannel channel) {
        Log.d(TAG, "Channel synchronization finished: " + channel.getId());
    }
}
