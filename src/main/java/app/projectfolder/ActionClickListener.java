package app.projectfolder;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCPublication.PSCPublicationDownloadState;
import com.dratazo.sdk.external.PSCViewer;

import app.snackbar.NoticeBar;

/**
 * Handles the two controls in the summary header, chosen by action: 0 for the action button, any
 * other value for the progress bar. Made with a notice bar, it is the bar's action button
 * instead: action 1 runs the listener and then dismisses the bar, 2 only dismisses it.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ProjectFolderSummaryFragment fragment;

    public final NoticeBar bar;
    public final View.OnClickListener listener;

    public ActionClickListener(ProjectFolderSummaryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
        this.bar = null;
        this.listener = null;
    }

    public ActionClickListener(NoticeBar bar, View.OnClickListener listener, int action) {
        this.action = action;
        this.fragment = null;
        this.bar = bar;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        if (this.bar != null) {
            if (this.action == 1 && this.listener != null) {
                this.listener.onClick(view);
            }
            this.bar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
            return;
        }
        int action = this.action;
        ProjectFolderSummaryFragment fragment = this.fragment;
        switch (action) {
            case 0:
                PSCPublication pSCPublication = fragment.publication;
                if (pSCPublication != null) {
                    PSCPublicationDownloadState downloadState = pSCPublication.getDownloadState();
                    PSCPublicationDownloadState pSCPublicationDownloadState = PSCPublicationDownloadState.Finished;
                    // Only a fully downloaded publication can act on a pending update; downloading
                    // it takes precedence over relaunching.
                    if (downloadState == pSCPublicationDownloadState && fragment.publication.isUpdateWaitingToDownload()) {
                        fragment.publication.download();
                        return;
                    } else if (downloadState == pSCPublicationDownloadState && fragment.publication.isUpdateWaitingToDisplay()) {
                        // The false argument is passed through to the viewer reload unchanged.
                        PSCViewer.getInstance().reloadCurrentPublication(false);
                        return;
                    } else {
                        // Any other state, including an unfinished download, makes the button a
                        // no-op.
                        return;
                    }
                }
                return;
            // A tap on the progress bar cancels only while bytes are being fetched; Preparing and
            // Caching ignore it.
            default:
                PSCPublication pSCPublication2 = fragment.publication;
                if (pSCPublication2 != null && pSCPublication2.getDownloadState() == PSCPublicationDownloadState.Downloading) {
                    fragment.publication.cancelDownload();
                    return;
                }
                return;
        }
    }
}
