/*
 * Opens PublicationSettingsActivity for a publication on long press, passing its id under the key
 * from the ext_publication_id string resource. The press is refused (returns false, so it is not
 * consumed) when the row, its recyclerView or its listener is missing, the view is disabled, the
 * state is neither None nor Finished, or a tap fade is still running. Once a listener exists the
 * press is consumed even if the settings screen is not opened.
 */
package app.publications.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;
import com.dratazo.viewer.activity.settings.PublicationSettingsActivity;

import publications2.PublicationCallbacks;
import publications.PublicationsAdapter;

public final class PublicationLongClickListener implements View.OnLongClickListener {
    public final PublicationViewHolder owner;

    public PublicationLongClickListener(PublicationViewHolder owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        PSCPublication.PSCPublicationDownloadState state;
        if (this.owner.row == null || this.owner.row.recyclerView == null || !this.owner.row.recyclerView.isEnabled() || ((state = this.owner.publication.getDownloadState()) != PSCPublication.PSCPublicationDownloadState.None && state != PSCPublication.PSCPublicationDownloadState.Finished) || this.owner.clickAnimation != null) {
            return false;
        }
        PublicationsAdapter row = this.owner.row;
        if (row.listener != null) {
            PSCPublication publication = this.owner.publication;
            PublicationCallbacks listener = row.listener;
            PublicationsListFragment fragment = listener.fragment;
            // A non-zero scroll state consumes the press without opening anything.
            if (fragment.recyclerView.getScrollState() != 0) {
                return true;
            }
            PSCPublication.PSCPublicationDownloadState currentState = publication.getDownloadState();
            if (currentState != PSCPublication.PSCPublicationDownloadState.None && currentState != PSCPublication.PSCPublicationDownloadState.Finished) {
                return true;
            }
            // getActivity returns null when the fragment is not attached; the press is then
            // consumed with no action.
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return true;
            }
            Intent intent = new Intent(activity, PublicationSettingsActivity.class);
            intent.putExtra(PSCHelper.RESOURCE().getString(R.string.ext_publication_id), publication.getId());
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
}
