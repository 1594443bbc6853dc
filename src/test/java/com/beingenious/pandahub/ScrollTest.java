/*
 * Opens the widgets publication and checks its scroll container. Its children must sit in its
 * content view, and a scroll of its vertical scroller must show up in the container's scrollY. The
 * container is found among the shown views with get(), so the test fails with
 * NoSuchElementException if none is shown.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ScrollContainer;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ScrollTest {

    /** The widgets publication's scroll view holds its children in its content; a scroll of its scroll view is kept as its offset. */
    @Test
    public void theScrollViewKeepsItsOffset() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-widgets", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            ScrollContainer scroll = (ScrollContainer) shown.stream().filter(v -> v instanceof ScrollContainer).findFirst().get();
            assertTrue(PublicationOpenTest.texts(PublicationOpenTest.shown(scroll.content, new ArrayList<>())).contains("Scroll end"));

            View scroller = scroll.verticalScroller;
            // Scrolls down 150 pixels. An offset is applied only if the content is taller than the
            // view, which the next checks rely on.
            scroller.scrollBy(0, 150);
            Launch.follow(front, 10);
            assertTrue(scroller.getScrollY() > 0);
            // Checked after following, so the container has had time to record the scroll.
            assertTrue(scroll.scrollY > 0);
        } finally {
            backend.stop();
        }
    }
}
