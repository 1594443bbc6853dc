/*
 * Opens the web publication with the backend running, collects every shown view, and picks the
 * first ScriptWebView. It then checks that this element's web view hangs directly under it and
 * that the web view last loaded web-page.html under the app's data host. The backend is stopped in
 * finally, so its port is freed even when an assertion fails.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ScriptWebView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HtmlElementTest {

    /** The html element of the web publication shows its web view, which loads the element's page from the stand-in. */
    @Test
    public void theHtmlElementLoadsItsPage() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-web", 100);
            // Yields null when no ScriptWebView is shown, so the next assertion reports that with
            // its message instead of failing on a cast.
            ScriptWebView element = (ScriptWebView) PublicationOpenTest.shown(front.getWindow().getDecorView(), new java.util.ArrayList<>())
                    .stream().filter(v -> v instanceof ScriptWebView).findFirst().orElse(null);
            assertNotNull("the html element shows", element);
            // Checking the parent proves the web view is attached to the element as a direct
            // child, not merely created by it.
            assertSame("it shows its web view", element, element.webView.getParent());
            // The expected address is built from the psc_data_host resource, so the test follows
            // whatever host the build configures.
            assertEquals("which loads its page from the stand-in", front.getString(R.string.psc_data_host) + "/pictures/web-page.html",
                    shadowOf(element.webView).getLastLoadedUrl());
        } finally {
            backend.stop();
        }
    }
}
