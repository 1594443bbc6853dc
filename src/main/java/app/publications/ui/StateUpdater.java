/*
 * Redraws a publication row from the publication's current download state, run as the Runnable
 * posted by PublicationViewHolder.refresh. Each state decides which of the corner image, badge,
 * state text, action button and progress bar show, and what the text and icons display; progress
 * drawing goes through PublicationViewHolder.updateProgress. The container background is white for
 * every state except None, which reuses the light corner tint.
 */
package app.publications.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;

import java.util.Locale;

import theme.ColorTheme;
import theme.ThemeColors;

public final class StateUpdater implements Runnable {
    public final PublicationViewHolder owner;

    public StateUpdater(PublicationViewHolder owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Drawable iconDrawable;
        Drawable cornerDrawable;
        PSCPublication.PSCPublicationDownloadState state = this.owner.publication.getDownloadState();
        // Default background; only the None branch overrides it.
        int containerColor = Color.parseColor("#FFFFFF");
        switch (state) {
            case None:
                // In None the corner is tinted but hidden, and its tint #FBFBFB also becomes the
                // row background.
                int noneColor = Color.parseColor("#FBFBFB");
                Drawable noneCorner = PSCHelper.RESOURCE().getDrawable(R.drawable.publication_corner_state_50x40dp, true);
                Drawable noneIcon = PSCHelper.RESOURCE().getDrawable(R.drawable.publication_icon_download_50x40dp, true);
                int cornerColor = noneColor;
                Drawable downloadIcon = noneIcon;
                Drawable coloredCorner = PSCHelper.RESOURCE().colorDrawable(noneCorner, cornerColor);
                Drawable coloredIcon = PSCHelper.RESOURCE().colorDrawable(downloadIcon, Color.parseColor("#EEEEEE"));
                this.owner.cornerImage.setImageDrawable(coloredCorner);
                this.owner.cornerImage.setVisibility(4);
                this.owner.iconImage.setImageDrawable(coloredIcon);
                this.owner.badgeLayout.setVisibility(8);
                this.owner.stateText.setVisibility(4);
                this.owner.actionButton.setVisibility(0);
                // The progress bar and stop icon become invisible (4), leaving the action button
                // as the visible control.
                PublicationViewHolder.updateProgress(this.owner, 4, Boolean.FALSE, -1.0f);
                containerColor = cornerColor;
                break;
            case Preparing:
                // Preparing shows the corner without changing its drawable, so it keeps whatever
                // drawable it already had.
                this.owner.cornerImage.setVisibility(0);
                this.owner.badgeLayout.setVisibility(0);
                this.owner.actionButton.setVisibility(4);
                this.owner.stateText.setVisibility(0);
                this.owner.stateText.setText(PSCHelper.RESOURCE().getString(R.string.download_state_waiting));
                // An indeterminate bar hides the stop icon, and the waiting text replaces the
                // action button.
                PublicationViewHolder.updateProgress(this.owner, 0, Boolean.TRUE, -1.0f);
                break;
            case Downloading:
                float percentage = this.owner.publication.getDownloadingProgress();
                this.owner.cornerImage.setVisibility(0);
                this.owner.badgeLayout.setVisibility(0);
                this.owner.actionButton.setVisibility(4);
                this.owner.stateText.setVisibility(0);
                // One decimal in the default locale, e.g. 42.37 gives the label followed by
                // (42.4%), with a comma separator in locales that use one.
                this.owner.stateText.setText(String.format(Locale.getDefault(), "%s (%.1f%%)", PSCHelper.RESOURCE().getString(R.string.download_state_downloading), Float.valueOf(percentage)));
                // Determinate progress, so the stop icon shows alongside the bar.
                PublicationViewHolder.updateProgress(this.owner, 0, Boolean.FALSE, percentage);
                break;
            // Any other state leaves the views as they are and only resets the background to
            // white.
            default:
                break;
            case Caching:
                float cachingPercentage = this.owner.publication.getDownloadingProgress();
                this.owner.cornerImage.setVisibility(0);
                this.owner.badgeLayout.setVisibility(0);
                this.owner.actionButton.setVisibility(4);
                this.owner.stateText.setVisibility(0);
                // The percent is shown without decimals only when positive, e.g. 12.6 shows (13%);
                // zero or less shows the bare label.
                if (cachingPercentage > 0.0f) {
                    this.owner.stateText.setText(String.format(Locale.getDefault(), "%s (%.0f%%)", PSCHelper.RESOURCE().getString(R.string.download_state_caching), Float.valueOf(cachingPercentage)));
                } else {
                    this.owner.stateText.setText(PSCHelper.RESOURCE().getString(R.string.download_state_caching));
                }
                // Caching always uses an indeterminate bar, so the percentage appears only in the
                // text.
                PublicationViewHolder.updateProgress(this.owner, 0, Boolean.TRUE, -1.0f);
                break;
            case Finished:
                int iconColor = Color.parseColor("#FFFFFF");
                boolean updateWaitingToDownload = this.owner.publication.isUpdateWaitingToDownload();
                Drawable finishedCorner = PSCHelper.RESOURCE().getDrawable(R.drawable.publication_corner_state_50x40dp, true);
                this.owner.cornerImage.setVisibility(0);
                this.owner.stateText.setVisibility(4);
                PublicationViewHolder.updateProgress(this.owner, 4, Boolean.FALSE, -1.0f);
                this.owner.actionButton.setVisibility(0);
                // A pending update shows the badge and a download icon on an accent-tinted corner;
                // otherwise the badge is removed and a downloaded icon sits on a primary-tinted
                // corner. Icons are tinted white in both cases.
                if (updateWaitingToDownload) {
                    this.owner.badgeLayout.setVisibility(0);
                    iconDrawable = PSCHelper.RESOURCE().getDrawable(R.drawable.publication_icon_download_50x40dp, true);
                    cornerDrawable = PSCHelper.RESOURCE().colorDrawable(finishedCorner, ThemeColors.getInstance().getColor(ColorTheme.ACCENT));
                    iconDrawable = PSCHelper.RESOURCE().colorDrawable(iconDrawable, iconColor);
                } else {
                    this.owner.badgeLayout.setVisibility(8);
                    Drawable downloadedIcon = PSCHelper.RESOURCE().getDrawable(R.drawable.publication_icon_downloaded_50x40dp, true);
                    cornerDrawable = PSCHelper.RESOURCE().colorDrawable(finishedCorner, ThemeColors.getInstance().getColor(ColorTheme.PRIMARY));
                    iconDrawable = PSCHelper.RESOURCE().colorDrawable(downloadedIcon, iconColor);
                }
                this.owner.cornerImage.setImageDrawable(cornerDrawable);
                this.owner.iconImage.setImageDrawable(iconDrawable);
                break;
        }
        this.owner.container.setBackgroundColor(containerColor);
    }
}
