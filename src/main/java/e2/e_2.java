package e2;

import com.beingenious.pandahub.R;
import com.dratazo.viewer.activity.settings.PublicationSettingsActivity;

import app.publication.PublicationCacheCallback;

/**
 * A task run on the UI thread; kind 21: the publication cache was cleaned, so the settings screen
 * enables its clean button again and shows the new storage details.
 */
public class e_2 implements Runnable {

    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 21: {
                PublicationSettingsActivity activity = ((PublicationCacheCallback) this.target).activity;
                if (activity.clearDataButton != null) {
                    activity.clearDataButton.setText(R.string.publication_settings_storage_clean_button);
                    activity.clearDataButton.setEnabled(true);
                }
                if (activity.settingsFragment != null) {
                    activity.settingsFragment.updateDetails();
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
