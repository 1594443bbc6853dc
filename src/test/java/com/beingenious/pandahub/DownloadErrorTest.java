/*
 * Opens a publication whose download fails on the local backend and checks the error dialog's
 * message and its Retry and Cancel labels. It then checks that Retry makes new requests and ends
 * in a fresh dialog. hits totals the backend's request counts, so requests can be compared before
 * and after Retry.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

    /**
     * Sums every count in backend.hits; for example, counts of 3 and 2 give 5. Only the total is
     * compared, so which requests grew does not matter.
     */
    static int hits(Backend backend) {
        return backend.hits.values().stream().mapToInt(Integer::intValue).sum();
    }

    /**
     * A picture that the project names is missing on the stand-in: the download fails and says so
     * in a dialog with Retry and Cancel; Retry downloads the publication again, which fails again.
     */
    @Test
    public void aMissingResourceEndsTheDownloadWithItsErrorDialog() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/catalog", 100);
            assertTrue(front instanceof PublicationActivity);
            // The latest dialog is read straight after the open returns, so the failure must
            // already be reported by then.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull("an error dialog shows", dialog);
            Context app = RuntimeEnvironment.getApplication();
            String message = String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
            // startsWith is used rather than equals because the message may carry details after
            // the localized text. The whole message serves as the assertion's label when the check
            // fails.
            assertTrue(message, message.startsWith(app.getString(R.string.notification_download_failed_message)));
            AlertDialog alert = (AlertDialog) dialog;
            assertEquals(app.getString(R.string.global_retry), String.valueOf(alert.getButton(DialogInterface.BUTTON_POSITIVE).getText()));
            assertEquals(app.getString(R.string.global_cancel), String.valueOf(alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText()));

            // The total is taken before the click, so the later comparison counts only the
            // requests that Retry made.
            int before = hits(backend);
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Launch.follow(front, 50);
            assertTrue("Retry asks the stand-in again", hits(backend) > before);
            Dialog again = ShadowDialog.getLatestDialog();
            // assertNotSame shows that Retry produced a second dialog, rather than the first one
            // simply staying on screen.
            assertNotSame("the new attempt fails with a new dialog", dialog, again);
            assertTrue(again.isShowing());
        } finally {
            backend.stop();
        }
    }
}
