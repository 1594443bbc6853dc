package com.beingenious.pandahub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dratazo.viewer.activity.publication.PublicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DownloadErrorTest {

    /** A picture that the project names is missing on the stand-in: the download fails and says so. */
    @Test
    public void aMissingResourceEndsTheDownloadWithItsErrorDialog() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            assertTrue(Launch.open("https://pandahub.example/l/catalog", 100) instanceof PublicationActivity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull("an error dialog shows", dialog);
            String message = String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
            assertTrue(message, message.startsWith(RuntimeEnvironment.getApplication().getString(R.string.notification_download_failed_message)));
        } finally {
            backend.stop();
        }
    }
}
