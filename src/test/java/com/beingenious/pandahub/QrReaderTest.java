/*
 * Exercises the QR reader element of the camera publication without a real camera or page script.
 * The camera permission is granted before the publication opens. The reader view is then found
 * among the shown views and the page loaded in its web view is checked. Next, a code event is
 * pushed into the web view bridge. After following the activity, the reader's action must show a
 * page with a known text.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.CameraView2;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class QrReaderTest {

    /**
     * The QR reader of the camera publication gets the camera and loads its reader page; the code
     * that its page reads comes back as the reader's marker event, and the core runs its action.
     */
    @Test
    public void aReadCodeRunsTheReadersAction() throws Exception {
        // Granted before the publication opens, so the permission is already in place when the
        // reader is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-camera", 100);
            // Searches the views under the decor view and keeps the first CameraView2. The result
            // is null if none is shown, which the next assertion reports.
            CameraView2 reader = (CameraView2) PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())
                    .stream().filter(v -> v instanceof CameraView2).findFirst().orElse(null);
            assertNotNull("the QR reader shows", reader);
            assertNotNull("it has its web view", reader.webView);
            String url = shadowOf(reader.webView).getLastLoadedUrl();
            // The loaded URL itself is the assertion message, so a failure shows what was loaded.
            assertTrue(url, url.endsWith("/pictures/qr-reader.html"));

            // No page script runs here: the decoded code goes to the page's bridge, as the page would send it.
            reader.webView.webViewBridge.send("{\"event\": \"code\", \"args\": [{\"value\": \"https://pandahub.example/l/magazine\"}]}");
            Launch.follow(front, 10);
            assertTrue("the reader's action shows its page", PublicationOpenTest.texts(
                    PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("QR code read"));
        } finally {
            backend.stop();
        }
    }
}
