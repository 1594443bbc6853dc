/*
 * Refreshes a publication screen from one snapshot of the current publication's download state.
 * Downloading shows a determinate bar with a one-decimal percentage. Preparing shows an
 * indeterminate synchronizing label. Caching stays indeterminate but may append a whole-number
 * percentage.
 */
package app.launcher;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.activity.publication.PublicationActivity;

import java.util.Locale;

import progress.ProgressUpdateTask;

public final class DownloadProgressUpdater implements Runnable {
    public final PublicationActivity activity;

    public DownloadProgressUpdater(PublicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The state is read once per run. Any state other than the three tested leaves the screen
        // untouched.
        PSCPublication.PSCPublicationDownloadState downloadState = this.activity.currentPublication.getDownloadState();
        if (downloadState == PSCPublication.PSCPublicationDownloadState.Downloading) {
            float downloadingProgress = this.activity.currentPublication.getDownloadingProgress();
            // With 42.35 this gives "(42.4%)" after the label; the decimal separator follows the
            // default locale.
            String format = String.format(Locale.getDefault(), "%s (%.1f%%)", PSCHelper.RESOURCE().getString(R.string.download_state_downloading), Float.valueOf(downloadingProgress));
            this.activity.setLoadingIndeterminate(false);
            // For example 42.6 rounds to 43. The bar update is posted only when that differs from
            // the bar's current value, so repeated runs at the same progress post nothing.
            int round2 = Math.round(downloadingProgress);
            if (this.activity.progressBar.getProgress() != round2) {
                PSCHelper.THREAD().runOnUiThread(new ProgressUpdateTask(this.activity, round2, 1));
            }
            this.activity.setStatusText(format);
        } else if (downloadState == PSCPublication.PSCPublicationDownloadState.Preparing) {
            this.activity.setLoadingIndeterminate(true);
            this.activity.setStatusText(PSCHelper.RESOURCE().getString(R.string.download_state_synchronizing));
        } else if (downloadState == PSCPublication.PSCPublicationDownloadState.Caching) {
            float downloadingProgress2 = this.activity.currentPublication.getDownloadingProgress();
            String format;
            // Only a positive progress adds a percentage; zero or negative shows the bare caching
            // label.
            if (downloadingProgress2 > 0.0f) {
                format = String.format(Locale.getDefault(), "%s (%.0f%%)", PSCHelper.RESOURCE().getString(R.string.download_state_caching), Float.valueOf(downloadingProgress2));
            } else {
                format = PSCHelper.RESOURCE().getString(R.string.download_state_caching);
            }
            this.activity.setLoadingIndeterminate(true);
            this.activity.setStatusText(format);
        }
    }
}
