/*
 * Opens a publication that has a synced local model. The model's device id and update time are
 * resolved to a Project and recorded as the current publication in PublicationManager, and then a
 * PublicationOpenTask is queued in the background. A missing or unsynced model reports NotAllowed
 * and a missing Project reports Unknown; either error reaches delegates as DisplayError only when
 * silent is false.
 */
package dratazo.viewer;

import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import app.download.PublicationManager;

import app.publication2.PublicationOpenTask;
import app.publication2.Project;

import app.notify.ThreadHelper;

import viewer.PublicationEvent;
import viewer.DelegateRegistry;

public final class PublicationDisplayTask implements Runnable {
    public final PSCPublication publication;
    public final boolean silent;

    public PublicationDisplayTask(PSCPublication publication, boolean silent) {
        this.publication = publication;
        this.silent = silent;
    }

    @Override
    public final void run() {
        PublicationManager manager = PublicationManager.getInstance();
        PSCPublication publication = this.publication;
        PSCPublicationModel model = manager.findModelByPublication(publication);
        boolean silent = this.silent;
        if (model == null || !model.isSynced()) {
            PSCException exception = new PSCException(PSCException.PSCExceptionType.NotAllowed);
            if (!silent) {
                DelegateRegistry.getInstance().dispatchPublicationEvent(PublicationEvent.DisplayError, publication, exception);
                return;
            }
            return;
        }
        String deviceId = model.getDeviceId();
        long version = model.getUpdatedAt();
        // The model's update time is passed as the version; a null Project here ends in the
        // Unknown error below.
        Project project = w_2.J().N(version, deviceId, true);
        if (project != null) {
            // These fields are set before the open task is queued, and PublicationReloadTask later
            // reads currentPublication to decide whether anything is open.
            PublicationManager.getInstance().currentPublication = publication;
            PublicationManager.getInstance().currentDeviceId = deviceId;
            PublicationManager.getInstance().currentVersion = version;
            ThreadHelper.runInBackground(new PublicationOpenTask(project, this.publication, deviceId, version, Boolean.FALSE, Boolean.valueOf(silent)));
            return;
        }
        PSCException exception = new PSCException(PSCException.PSCExceptionType.Unknown);
        if (!silent) {
            DelegateRegistry.getInstance().dispatchPublicationEvent(PublicationEvent.DisplayError, publication, exception);
        }
    }
}
