/*
 * Holds the catalog's picture half-sent on a local server so the publication's download stays in
 * progress, then taps the row's progress bar to cancel it. A latch releases the held response
 * after the cancel, and again in finally, so the server thread never waits out its full timeout.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.dratazo.sdk.external.PSCPublication.PSCPublicationDownloadState;

import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.publications.ui.PublicationViewHolder;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CancelDownloadTest {

    /**
     * A tap on the progress of a row whose publication is downloading stops the download: the row
     * returns to its idle state and the publication does not read as downloaded.
     */
    @Test
    public void aTapOnTheProgressCancelsTheDownload() throws Exception {
        Backend backend = Launch.startBackend();
        CountDownLatch release = new CountDownLatch(1);
        // The catalog's picture comes half way, then waits: the download stays in progress.
        backend.server.createContext("/pictures/missing.png", exchange -> {
            // The header announces 16384 bytes but only 8192 are written, so the client keeps
            // waiting for the rest and the download cannot finish.
            exchange.sendResponseHeaders(200, 2 * 8192);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[8192]);
            out.flush();
            try {
                // The wait is capped at 20 seconds; an interruption simply ends it, and the
                // exchange is closed either way.
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            exchange.close();
        });
        try {
            Activity list = Launch.open(null, 40);
            PublicationViewHolder row = RowDownloadTest.row(list.findViewById(android.R.id.content), "Product catalog");
            assertNotNull("the row shows", row);
            // A click on the row starts its publication's download.
            row.itemView.performClick();
            // The state is polled for up to 100 single rounds, until the download is running.
            for (int i = 0; i < 100 && row.publication.getDownloadState() != PSCPublicationDownloadState.Downloading; i++) {
                Launch.follow(list, 1);
            }
            assertEquals(PSCPublicationDownloadState.Downloading, row.publication.getDownloadState());

            row.progressBar.performClick();
            // The server is released only after the cancel, so the download is still running when
            // the tap lands.
            release.countDown();
            Launch.follow(list, 20);
            assertEquals(PSCPublicationDownloadState.None, row.publication.getDownloadState());
            // After the cancel, the action button shows again and the state text is hidden, the
            // row's idle look.
            assertEquals("the row offers the download again", View.VISIBLE, row.actionButton.getVisibility());
            assertEquals(View.INVISIBLE, row.stateText.getVisibility());
        } finally {
            // Counting down an already released latch does nothing, so this is harmless after the
            // earlier countDown; it unblocks the handler if an assertion failed first.
            release.countDown();
            backend.stop();
        }
    }
}
