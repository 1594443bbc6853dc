/*
 * Handles a tap on a publication in the list fragment. A tap is ignored when the list's scroll
 * state is not 0 and rejected with an error when the current channel is invalid. Otherwise the
 * list is disabled, and the tap either starts a download, opens the publication or only re-enables
 * the list.
 */
package publications2;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publication.PublicationActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import app.download.PublicationManager;
import registry.ChannelRegistry;
import dratazo.viewer.ViewerImpl;

public final class PublicationCallbacks {
	public final PublicationsListFragment fragment;

	public PublicationCallbacks(PublicationsListFragment fragment) {
		this.fragment = fragment;
	}

	public final void onPublicationClick(PSCPublication clicked, Boolean downloadUpdate) {
		PublicationsListFragment listFragment = this.fragment;
		if (listFragment.recyclerView.getScrollState() == 0) {
			PSCViewer viewer = PSCViewer.getInstance();
			((ViewerImpl)viewer).getClass();
			PSCChannel channel = (PSCChannel)ChannelRegistry.getInstance().current;
			// A null current channel passes this check; only a non-null invalid channel shows the
			// error.
			if (channel != null && !channel.isValid()) {
				String message = PSCHelper.RESOURCE().getString(R.string.notification_channel_invalid_message);
				listFragment.showError(message);
				return;
			}

			listFragment.recyclerView.setEnabled(false);
			PSCPublication.PSCPublicationDownloadState downloadState = clicked.getDownloadState();
			boolean updateWaitingToDownload = clicked.isUpdateWaitingToDownload();
			// downloadUpdate is unboxed only when an update is waiting, because && stops at a
			// false left side.
			if (downloadState != PSCPublication.PSCPublicationDownloadState.Finished || updateWaitingToDownload && downloadUpdate) {
				// Example: Finished with an update waiting and downloadUpdate true downloads
				// again, while a state other than None or Finished only re-enables the list.
				if (downloadState == PSCPublication.PSCPublicationDownloadState.None || downloadState == PSCPublication.PSCPublicationDownloadState.Finished) {
					listFragment.recyclerView.setEnabled(true);
					clicked.download();
					return;
				}

				listFragment.recyclerView.setEnabled(true);
				return;
			}

			PSCViewer currentViewer = PSCViewer.getInstance();
			((ViewerImpl)currentViewer).getClass();
			// Only open the publication when nothing is shown in the foreground yet
			if ((PSCPublication)PublicationManager.getInstance().currentPublication == null) {
				// The list stays disabled on this path, unlike on every other path after it was
				// disabled.
				PublicationActivity.startPublication(listFragment.h(), clicked, true, null);
				return;
			}

			listFragment.recyclerView.setEnabled(true);
		}

	}
}
