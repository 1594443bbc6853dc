/*
 * Starts the publication check for the settings activity. When the activity holds a publication,
 * run schedules a UserPublicationsLoader on the background thread and passes it this task so it
 * can reach the activity.
 */
package app.publication;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.settings.PublicationSettingsActivity;

public final class CacheCheckTask implements Runnable {

    public final PublicationSettingsActivity activity;

    public CacheCheckTask(PublicationSettingsActivity publicationSettingsActivity) {
        this.activity = publicationSettingsActivity;
    }

    @Override
    public final void run() {
        if (this.activity.publication != null) {
            PSCHelper.THREAD().runOnBackgroundThread(new UserPublicationsLoader(this));
        }
    }
}
