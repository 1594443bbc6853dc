/*
 * Opens the web publication and reads the address that the "web-site" element's web view last
 * loaded. That address must point at the app's local server on its current port and end with the
 * zip's name and index.html. The test then fetches that address over real HTTP and checks that the
 * unpacked page content comes back.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.files.LocalServer;
import app.ui.ScriptWebView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HtmlSiteTest {

    /** The web publication's packed site (a zip) is downloaded, unpacked, and its page is served to the element's web view by the local server. */
    @Test
    public void thePackedSiteIsServedByTheLocalServer() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            PSCProjectFolderActivity front = (PSCProjectFolderActivity) Launch.open("https://pandahub.example/l/content-web", 100);
            ScriptWebView element = (ScriptWebView) front.folderState.manager.getElement("web-site");
            // The web view shadow records load requests without rendering anything, so this reads
            // the address only.
            String url = shadowOf(element.webView).getLastLoadedUrl();
            // The address is the assertion message, so a failure shows what was actually loaded;
            // the port is read from LocalServer.servPort at test time.
            assertTrue(url, url.startsWith("http://localhost:" + LocalServer.servPort + "/") && url.endsWith("web-site.zip/index.html"));
            // Makes a real request to the local server; the \A delimiter makes the Scanner return
            // the whole stream as one token.
            try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
                assertTrue("the unpacked page is served", page.useDelimiter("\\A").next().contains("<h1>Packed site</h1>"));
            }
        } finally {
            backend.stop();
        }
    }
}
