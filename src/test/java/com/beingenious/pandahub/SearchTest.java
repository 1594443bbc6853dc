/*
 * Checks the search element of the map publication, from its index to a tapped result. The
 * element's properties must carry an index that contains the publication's texts. Two bridge
 * messages, a result list and then an open request for its first entry, are sent as the page would
 * send them, and the activity is followed after each. The current page position must then be 1.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.SearchResultsRenderer;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The search element of the map publication loads its search page with the publication's
     * texts; the results that the page sends reach the core, and a tap on one shows its page.
     */
    @Test
    public void aTappedResultShowsItsPage() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-map", 100);
            SearchResultsRenderer search = (SearchResultsRenderer) PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())
                    .stream().filter(v -> v instanceof SearchResultsRenderer).findFirst().orElse(null);
            assertNotNull("the search shows", search);
            assertNotNull("it has its web view", search.webView);
            // The index is the property given to the search page. Its string form is searched for
            // a known text instead of walking its structure.
            List index = (List) search.properties.get("index");
            assertTrue("the page gets the publication's texts", index.toString().contains("The old harbour"));

            // What the page sends when "harbour" is typed, then when its one result is tapped.
            search.webView.webViewBridge.send("{\"event\": \"newSearchResults\", \"args\": [[{\"id\": \"harbour-title\", \"text\": \"The old harbour\", \"worldId\": \"w-harbour\"}]]}");
            Launch.follow(front, 10);
            // Result 0 indexes the list just sent, so it refers to the harbour entry.
            search.webView.webViewBridge.send("{\"event\": \"openResult\", \"args\": [{\"result\": 0}]}");
            Launch.follow(front, 30);
            // Positions count from zero, so 1 means the second page shows.
            assertEquals("the result's page shows", 1, MotionTriggerTest.position(front));
        } finally {
            backend.stop();
        }
    }
}
