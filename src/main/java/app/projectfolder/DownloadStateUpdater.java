/*
 * Redraws the project folder header from the download state of the fragment's publication, so
 * every refresh posted by refreshState ends up here. Preparing, Downloading and Caching hide the
 * action button and show a status line with the progress bar. Finished hides status and progress
 * and picks the action button's label and color from the pending update flags. The fragment's
 * views must already be bound. Nothing changes when the fragment holds no publication or the state
 * matches no case.
 */
package app.projectfolder;

import android.util.TypedValue;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;

import java.util.Locale;

import app.theme.ThemeColorCache;

public final class DownloadStateUpdater implements Runnable {
    public final ProjectFolderSummaryFragment fragment;

    public DownloadStateUpdater(ProjectFolderSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ProjectFolderSummaryFragment fragment = this.fragment;
        PSCPublication pSCPublication = fragment.publication;
        if (pSCPublication != null) {
            int color;
            PSCPublication.PSCPublicationDownloadState downloadState = pSCPublication.getDownloadState();
            switch (downloadState) {
                case Preparing:
                    // applyDimension with unit 1 (dip) scales 40 dp by the display density and the
                    // result is rounded to whole pixels, e.g. 80 px at density 2.0.
                    fragment.titleView.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 40.0f, fragment.m().getDisplayMetrics()));
                    fragment.image.setAlpha(1.0f);
                    fragment.actionButton.setVisibility(4);
                    fragment.statusView.setVisibility(0);
                    fragment.statusView.setText(fragment.m().getString(R.string.download_state_waiting));
                    // Indeterminate bar with the cancel icon hidden, since there is no percentage
                    // yet and a click on the bar only cancels in the Downloading state.
                    ProjectFolderSummaryFragment.setProgressState(fragment, 0, Boolean.TRUE, -1.0f);
                    return;
                case Downloading:
                    fragment.titleView.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 40.0f, fragment.m().getDisplayMetrics()));
                    fragment.image.setAlpha(1.0f);
                    float downloadingProgress = fragment.publication.getDownloadingProgress();
                    fragment.actionButton.setVisibility(4);
                    fragment.statusView.setVisibility(0);
                    // The progress value is printed as-is with one decimal, so a reading of 42.37
                    // shows as the downloading label followed by (42.4%).
                    fragment.statusView.setText(String.format(Locale.getDefault(), "%s (%.1f%%)", fragment.m().getString(R.string.download_state_downloading), Float.valueOf(downloadingProgress)));
                    // This is the only state with a determinate bar, which keeps the cancel icon
                    // visible so a tap on the bar can cancel the download.
                    ProjectFolderSummaryFragment.setProgressState(fragment, 0, Boolean.FALSE, downloadingProgress);
                    return;
                case Caching:
                    fragment.titleView.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 40.0f, fragment.m().getDisplayMetrics()));
                    fragment.image.setAlpha(1.0f);
                    float downloadingProgress2 = fragment.publication.getDownloadingProgress();
                    fragment.actionButton.setVisibility(4);
                    fragment.statusView.setVisibility(0);
                    // A zero or negative progress while caching shows the bare label. Above zero
                    // the value is rounded to a whole percent, e.g. 7.6 becomes (8%).
                    if (downloadingProgress2 > 0.0f) {
                        fragment.statusView.setText(String.format(Locale.getDefault(), "%s (%.0f%%)", fragment.m().getString(R.string.download_state_caching), Float.valueOf(downloadingProgress2)));
                    } else {
                        fragment.statusView.setText(fragment.m().getString(R.string.download_state_caching));
                    }
                    ProjectFolderSummaryFragment.setProgressState(fragment, 0, Boolean.TRUE, -1.0f);
                    return;
                case Finished:
                    fragment.image.setAlpha(1.0f);
                    fragment.statusView.setVisibility(4);
                    // Visibility 4 hides both the bar and its cancel icon once the download is
                    // done.
                    ProjectFolderSummaryFragment.setProgressState(fragment, 4, Boolean.FALSE, -1.0f);
                    fragment.actionButton.setVisibility(0);
                    // A pending download outranks a pending display. The button reads Update in
                    // the accent color and a tap downloads it; otherwise it reads Relaunch in the
                    // primary color and a tap reloads the viewer.
                    if (fragment.publication.isUpdateWaitingToDownload()) {
                        fragment.titleView.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 40.0f, fragment.m().getDisplayMetrics()));
                        fragment.actionButton.setVisibility(0);
                        fragment.actionButton.setText(fragment.m().getString(R.string.global_update).toUpperCase());
                        fragment.actionButton.setBackgroundColor(ThemeColorCache.getInstance().colorFor(PSCHelper.PSCAppearanceColor.ACCENT));
                        return;
                    } else if (fragment.publication.isUpdateWaitingToDisplay()) {
                        fragment.titleView.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 40.0f, fragment.m().getDisplayMetrics()));
                        fragment.actionButton.setVisibility(0);
                        fragment.actionButton.setText(fragment.m().getString(R.string.global_relaunch).toUpperCase());
                        fragment.actionButton.setBackgroundColor(ThemeColorCache.getInstance().colorFor(PSCHelper.PSCAppearanceColor.PRIMARY));
                        return;
                    } else {
                        // With no update pending the title gets 80 dp instead of 40 and the button
                        // is hidden again after being shown above. Its label and color are still
                        // reset to the open text and the primary color.
                        fragment.titleView.getLayoutParams().height = Math.round(TypedValue.applyDimension(1, 80.0f, fragment.m().getDisplayMetrics()));
                        fragment.actionButton.setVisibility(4);
                        fragment.actionButton.setText(fragment.m().getString(R.string.global_open).toUpperCase());
                        color = ThemeColorCache.getInstance().colorFor(PSCHelper.PSCAppearanceColor.PRIMARY);
                        fragment.actionButton.setBackgroundColor(color);
                        break;
                    }
                // Any other download state leaves the header as it was.
                default:
                    break;
            }
        }
    }
}
