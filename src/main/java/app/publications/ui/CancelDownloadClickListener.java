/*
 * Cancels a publication's download when its stop control is clicked, but only while the download
 * is running. The click is ignored unless the holder's row, its recyclerView and listener are
 * present and the view is enabled, the state is Downloading, and the fragment's list is at scroll
 * state 0.
 */
package app.publications.ui;

import android.view.View;

import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import publications2.PublicationCallbacks;
import publications.PublicationsAdapter;

public final class CancelDownloadClickListener implements View.OnClickListener {
    public final PublicationViewHolder owner;

    public CancelDownloadClickListener(PublicationViewHolder owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PublicationViewHolder publicationViewHolder = this.owner;
        if ((publicationViewHolder.row != null && publicationViewHolder.row.recyclerView != null && publicationViewHolder.row.recyclerView.isEnabled()) && publicationViewHolder.row.listener != null) {
            PSCPublication.PSCPublicationDownloadState currentState = publicationViewHolder.publication.getDownloadState();
            PSCPublication.PSCPublicationDownloadState downloading = PSCPublication.PSCPublicationDownloadState.Downloading;
            // Preparing and Caching are not cancellable here; only Downloading can reach
            // cancelDownload.
            if (currentState == downloading) {
                PublicationsAdapter adapter = publicationViewHolder.row;
                PSCPublication publication = publicationViewHolder.publication;
                PublicationCallbacks listener = adapter.listener;
                PublicationsListFragment fragment = listener.fragment;
                // The state is checked a second time here together with the scroll state; a list
                // whose scroll state is not 0 turns the tap into a no-op.
                if (fragment.recyclerView.getScrollState() != 0 || publication.getDownloadState() != downloading) {
                    return;
                }
                publication.cancelDownload();
            }
        }
    }
}
