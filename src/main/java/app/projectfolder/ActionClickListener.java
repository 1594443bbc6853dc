/*
 * Handles taps on the project folder screen by reading the fragment's current publication at click
 * time and acting on its download state. Action 0 either starts a pending update download or
 * reloads the viewer to show an update that is already downloaded; every other action cancels a
 * running download.
 */
package app.projectfolder;

import android.view.View;

import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCPublication.PSCPublicationDownloadState;
import com.dratazo.sdk.external.PSCViewer;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The fragment wires 0 to the action button and 1 to the progress bar; any value other than 0
     * takes the cancel path.
     */
    public final int action;
    public final ProjectFolderSummaryFragment fragment;

    public ActionClickListener(ProjectFolderSummaryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ProjectFolderSummaryFragment fragment = this.fragment;
        switch (action) {
            case 0:
                PSCPublication pSCPublication = fragment.publication;
                if (pSCPublication != null) {
                    PSCPublicationDownloadState downloadState = pSCPublication.getDownloadState();
                    PSCPublicationDownloadState pSCPublicationDownloadState = PSCPublicationDownloadState.Finished;
                    // Both update checks need the Finished state, which is when
                    // DownloadStateUpdater labels the button Update or Relaunch; in other states,
                    // or with nothing pending, the tap does nothing.
                    if (downloadState == pSCPublicationDownloadState && fragment.publication.isUpdateWaitingToDownload()) {
                        fragment.publication.download();
                        return;
                    } else if (downloadState == pSCPublicationDownloadState && fragment.publication.isUpdateWaitingToDisplay()) {
                        PSCViewer.getInstance().reloadCurrentPublication(false);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                PSCPublication pSCPublication2 = fragment.publication;
                // Only Downloading can be cancelled, so taps while the bar spins during Preparing
                // or Caching are ignored.
                if (pSCPublication2 != null && pSCPublication2.getDownloadState() == PSCPublicationDownloadState.Downloading) {
                    fragment.publication.cancelDownload();
                    return;
                }
                return;
        }
    }
}
