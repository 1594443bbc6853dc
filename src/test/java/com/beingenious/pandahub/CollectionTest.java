/*
 * Opens the widgets publication, finds the first shown collection, and checks that the texts
 * inside its list are those of its three children, in order.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ViewListHolder;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /** The widgets publication's collection shows its children in its list, in their order. */
    @Test
    public void theCollectionShowsItsChildrenInItsList() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-widgets", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            ViewListHolder collection = (ViewListHolder) shown.stream().filter(v -> v instanceof ViewListHolder).findFirst().get();
            // Only the collection's recycler view is searched, so texts shown elsewhere on the
            // page are not counted.
            ArrayList<String> texts = PublicationOpenTest.texts(PublicationOpenTest.shown(collection.recyclerView, new ArrayList<>()));
            // Comparing the list's string form checks both the items and their order.
            assertEquals("[Collection item 1, Collection item 2, Collection item 3]",
                    texts.stream().collect(Collectors.toList()).toString());
        } finally {
            backend.stop();
        }
    }
}
