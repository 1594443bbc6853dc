/*
 * Opens the widgets publication and finds its SyncedListView by its exact class. It checks that
 * "Layout item 1" is shown but "Layout item 4" is not. It then drags upward on the inner recycler
 * view and follows the app so the scroll can settle. Finally it checks that the list reports a
 * positive scroll offset and that item 4 is now shown.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.SyncedListView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    /** The widgets publication's layout lists its children in a list; a drag up scrolls the last one in. */
    @Test
    public void theLayoutListsItsChildrenAndScrolls() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-widgets", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            // An exact class match skips any subclass that might also be shown.
            SyncedListView layout = (SyncedListView) shown.stream().filter(v -> v.getClass() == SyncedListView.class).findFirst().get();
            assertTrue(PublicationOpenTest.texts(shown).contains("Layout item 1"));
            assertFalse(PublicationOpenTest.texts(shown).contains("Layout item 4"));

            long now = SystemClock.uptimeMillis();
            View list = layout.recyclerView;
            // The drag goes down at y = 90, then 8 moves each 10 px higher every 20 ms (80 down to
            // 10), and up at y = 10 after 200 ms: 80 px upward, which scrolls the content toward
            // its end.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 90, 0));
            for (int i = 1; i <= 8; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, 50, 90 - i * 10, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 10, 0));
            // 30 ticks give any fling about 3 s to settle and the new rows time to bind.
            Launch.follow(front, 30);
            assertTrue(layout.verticalScrollOffset > 0);
            assertTrue(PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Layout item 4"));
        } finally {
            backend.stop();
        }
    }
}
