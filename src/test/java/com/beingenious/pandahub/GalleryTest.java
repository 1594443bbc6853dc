package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.LayerState;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The widgets publication's gallery shows its first stack; swipes page it to its last page and back. */
    @Test
    public void theGalleryPagesOnASwipe() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-widgets", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            LayerState gallery = (LayerState) shown.stream().filter(v -> v instanceof LayerState).findFirst().get();
            assertTrue(PublicationOpenTest.texts(shown).contains("Gallery page 1"));

            for (int page : new int[] {1, 2, 1, 0}) {
                swipe(front, gallery.listView, page > gallery.currentIndex ? -50 : 50);
                assertEquals(page, gallery.listView.getCurrentItem());
                assertEquals(page, gallery.currentIndex);
                if (page == 2) {
                    // The first page left the pager: the last two pages stay in it.
                    assertEquals(2, gallery.listView.getChildCount());
                }
            }
            // The first page came back with the swipes back.
            shown = PublicationOpenTest.shown(gallery, new ArrayList<>());
            assertTrue(PublicationOpenTest.texts(shown).contains("Gallery page 1"));
        } finally {
            backend.stop();
        }
    }

    /** A horizontal swipe over the pager, step pixels a move; then a frame lets its scroll settle on the page. */
    static void swipe(Activity front, View pager, int step) throws Exception {
        long now = SystemClock.uptimeMillis();
        float x = step < 0 ? 300 : 50;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x + i * step, 20, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x + 5 * step, 20, 0));
        Launch.follow(front, 30);
        pager.computeScroll();
    }
}
