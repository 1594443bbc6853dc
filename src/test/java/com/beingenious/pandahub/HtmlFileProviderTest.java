/*
 * Taps the web publication's web-doc-link element and polls until the app asks Android to start an
 * activity. It expects that request to be a VIEW intent for a PDF whose URI points at the app's
 * own content provider. It then reads that URI through the content resolver and compares the bytes
 * with the file under stubs/backend/data, the directory the backend serves, which proves the file
 * was downloaded and is served intact.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HtmlFileProviderTest {

    /**
     * The web publication's offline html element whose page is a PDF of its packed site opens it in
     * a PDF viewer through the app's content provider, which serves the downloaded file.
     */
    @Test
    public void theOfflinePdfOpensThroughTheProvider() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-web", 100);
            ElementActionsTest.tap(PopupTest.element(front, "web-doc-link"));
            Intent viewer = null;
            // Makes up to 50 polls, each advancing the main looper 100 ms and sleeping 20 ms of
            // real time, so the download gets about 5 s of simulated time; the loop stops at the
            // first started activity.
            for (int i = 0; i < 50 && viewer == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("a PDF viewer is asked for", viewer);
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals("application/pdf", viewer.getType());
            // Only the scheme and authority are compared, because the path depends on where the
            // provider stores the downloaded file.
            assertEquals("content://com.beingenious.pandahub", viewer.getData().getScheme() + "://" + viewer.getData().getAuthority());
            // This resolves only because Launch.open created the manifest's providers first;
            // try-with-resources closes the stream.
            try (InputStream file = front.getContentResolver().openInputStream(viewer.getData())) {
                assertArrayEquals("the provider serves the downloaded file",
                        Files.readAllBytes(Paths.get("stubs/backend/data/pictures/web-doc.pdf")), file.readAllBytes());
            }
        } finally {
            backend.stop();
        }
    }
}
