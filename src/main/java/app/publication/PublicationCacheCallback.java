/*
 * Receives the end of a publication cache operation and moves the follow-up onto the activity's UI
 * thread by posting an AnimatorCancelTask built with this callback.
 */
package app.publication;

import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.activity.settings.PublicationSettingsActivity;

import app.ui.actions.AnimatorCancelTask;

public final class PublicationCacheCallback extends PSCPublication.PSCPublicationCacheCallback {

    public final PublicationSettingsActivity activity;

    public PublicationCacheCallback(PublicationSettingsActivity publicationSettingsActivity) {
        this.activity = publicationSettingsActivity;
    }

    @Override
    public final void onComplete(PSCPublication publication) {
        AnimatorCancelTask uiTask = new AnimatorCancelTask(this, 21);
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts it
        // to the main queue, so onComplete may arrive on any thread.
        this.activity.runOnUiThread(uiTask);
    }
}
