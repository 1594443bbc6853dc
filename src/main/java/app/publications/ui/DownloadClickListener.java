/*
 * Forwards a tap on a publication in state None or Finished to the row listener's
 * onPublicationClick, while fading the tapped view from 0.1 to full opacity over 300 ms.
 */
package app.publications.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dratazo.sdk.external.PSCPublication;

import publications.PublicationsAdapter;

public final class DownloadClickListener implements View.OnClickListener {
    public final PublicationViewHolder owner;

    public DownloadClickListener(PublicationViewHolder owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A missing row or recyclerView, or a disabled one, drops the tap.
        if (this.owner.row == null || this.owner.row.recyclerView == null || !this.owner.row.recyclerView.isEnabled()) {
            return;
        }
        PSCPublication.PSCPublicationDownloadState state = this.owner.publication.getDownloadState();
        // clickAnimation stays non-null until ClickAnimationListener clears it, so a second tap
        // within the 300 ms fade is ignored.
        if ((state == PSCPublication.PSCPublicationDownloadState.None || state == PSCPublication.PSCPublicationDownloadState.Finished) && this.owner.clickAnimation == null) {
            this.owner.clickAnimation = new AlphaAnimation(0.1f, 1.0f);
            this.owner.clickAnimation.setDuration(300L);
            this.owner.clickAnimation.setAnimationListener(new ClickAnimationListener(DownloadClickListener.this));
            view.startAnimation(this.owner.clickAnimation);
            PublicationsAdapter row = this.owner.row;
            PSCPublication publication = this.owner.publication;
            // Without a listener the fade still plays but nothing else happens.
            if (row.listener != null) {
                row.listener.onPublicationClick(publication, Boolean.FALSE);
            }
        }
    }
}
