/*
 * Checks the settings screen of a downloaded publication: its stored size, "Clear data", which
 * resets the download state, and delete, which removes the publication. The test downloads a row
 * from the list, captures the intent that a long press starts, and builds the settings activity
 * from that intent itself. idle advances the main looper and lets background work run between
 * checks. The publication is looked up by the id taken from the intent, so the later checks follow
 * that one publication.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;

import androidx.preference.PreferenceCategory;

import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCPublication.PSCPublicationDownloadState;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.settings.PublicationSettingsActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.publications.ui.PublicationViewHolder;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PublicationSettingsTest {

    /**
     * A long press on a downloaded publication (no signed-in user) opens its settings, which show
     * the bytes stored for it; "Clear data" brings it back to not downloaded, delete removes it.
     */
    @Test
    public void theSettingsShowTheStoredSizeClearTheDataAndDelete() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            // A null link opens the publication list.
            Activity list = Launch.open(null, 40);
            PublicationViewHolder row = RowDownloadTest.row(list.findViewById(android.R.id.content), "City guide");
            row.itemView.performClick();
            // Polls up to 100 follow steps until the download state reaches Finished; the
            // assertion after the loop catches a timeout.
            for (int i = 0; i < 100 && row.publication.getDownloadState() != PSCPublicationDownloadState.Finished; i++) {
                Launch.follow(list, 1);
            }
            assertEquals(PSCPublicationDownloadState.Finished, row.publication.getDownloadState());

            // The long press only starts an intent, so it is taken from the application shadow and
            // built into the settings activity manually.
            row.itemView.performLongClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The publication id is read under the extra key defined in the app's own string
            // resource.
            String id = opened.getStringExtra(RuntimeEnvironment.getApplication().getString(R.string.ext_publication_id));
            PublicationSettingsActivity settings = Robolectric.buildActivity(PublicationSettingsActivity.class, opened).setup().get();
            // The first preference in this category shows the stored size.
            PreferenceCategory used = settings.settingsFragment.findPreference("key_used_category");
            // The stored project file and its picture, as the stand-in served them.
            long stored = new File("stubs/backend/data/package/proj-guide.json").length() + new File("stubs/backend/data/pictures/cover.png").length();
            // Both sides are formatted with the same Formatter and context, so units and rounding
            // match.
            assertEquals(Formatter.formatFileSize(settings, stored), String.valueOf(used.getPreference(0).getSummary()));

            settings.clearDataButton.performClick();
            // The button stays disabled while clearing runs, which shows the work is asynchronous.
            assertFalse("cleaning", settings.clearDataButton.isEnabled());
            idle(20);
            assertTrue("cleaned", settings.clearDataButton.isEnabled());
            // The summary only has to differ from the earlier size; the new value itself is not
            // checked.
            assertNotEquals("the details show the cleaned size", Formatter.formatFileSize(settings, stored), String.valueOf(used.getPreference(0).getSummary()));
            PSCPublication publication = PSCViewer.getInstance().getPublication(id);
            assertEquals(PSCPublicationDownloadState.None, publication.getDownloadState());

            // The delete button has to be visible before clicking it means anything.
            View delete = settings.findViewById(R.id.publication_settings_button_delete_button);
            assertEquals(View.VISIBLE, delete.getVisibility());
            delete.performClick();
            // One idle step lets the confirmation dialog show before its positive button is
            // clicked.
            idle(1);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(20);
            // After deletion the viewer no longer knows the id, so getPublication returns null.
            assertNull("the publication is gone", PSCViewer.getInstance().getPublication(id));
        } finally {
            backend.stop();
        }
    }

    /**
     * Each step moves the main looper's clock forward 100 ms, then sleeps 20 ms of real time so
     * background threads can post results; 20 steps cover 2 s of looper time and about 400 ms of
     * wall time.
     */
    static void idle(int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
