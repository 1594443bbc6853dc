package com.beingenious.pandahub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ScriptWebView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HtmlElementTest {

    /** The html element of the web publication gets its web view, which loads the page that the stand-in serves. */
    @Test
    public void theHtmlElementLoadsItsPage() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-web", 100);
            ScriptWebView element = (ScriptWebView) PublicationOpenTest.shown(front.getWindow().getDecorView(), new java.util.ArrayList<>())
                    .stream().filter(v -> v instanceof ScriptWebView).findFirst().orElse(null);
            assertNotNull("the html element shows", element);
            assertNotNull("it has its web view", element.webView);
            String url = shadowOf(element.webView).getLastLoadedUrl();
            assertTrue(url, url.endsWith("/pictures/web-page.html"));
            try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
                assertTrue("the page is served", page.useDelimiter("\\A").next().contains("<h1>Web page</h1>"));
            }
        } finally {
            backend.stop();
        }
    }
}
