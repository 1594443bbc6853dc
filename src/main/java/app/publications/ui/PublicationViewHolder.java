/*
 * Holds the views and current publication of one publication row and refreshes them. refresh posts
 * a StateUpdater to the container so the row is redrawn from the publication's download state, and
 * updateProgress is the shared helper that sets the progress bar and stop icon. The click
 * listeners read row, publication and clickAnimation from here.
 */
package app.publications.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.misc.controls.progressbars.PSCCircularProgressBar;

import publications.PublicationsAdapter;
import app.analytics.service.MeasurementStorage;

public final class PublicationViewHolder extends MeasurementStorage {

    public ViewGroup container;
    public PublicationsAdapter row;
    public AppCompatImageView stopIcon;
    public MaterialButton actionButton;
    public PSCPublication publication;
    public PSCCircularProgressBar progressBar;
    public CardView cardView;

    public ImageView bannerImage;
    public ImageView coverImage;
    public ImageView iconImage;
    public ImageView cornerImage;

    public AppCompatTextView stateText;
    public RelativeLayout badgeLayout;
    public AppCompatTextView titleView;

    /**
     * Non-null while a tap fade runs; download taps and long presses are ignored until
     * ClickAnimationListener sets it back to null.
     */
    public AlphaAnimation clickAnimation;

    public final void refresh() {
        // Both publication and container must be set, otherwise the refresh is skipped silently.
        if (publication != null && this.container != null) {
            this.container.post(new StateUpdater(this));
        }
    }

    public static void updateProgress(PublicationViewHolder holder, int visibility, Boolean indeterminate, float progress) {
        PSCCircularProgressBar progressBar = holder.progressBar;
        // The stop icon is hidden while the progress is indeterminate
        holder.stopIcon.setVisibility(indeterminate ? 4 : visibility);
        progressBar.setVisibility(visibility);
        progressBar.setIndeterminate(indeterminate);
        progressBar.setProgress(progress);
    }

    public PublicationViewHolder(View itemView) {
        super(itemView);
    }
}
