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

    /** The widgets publication's gallery shows its first stack; a swipe to the left pages to the second. */
    @Test
    public void theGalleryPagesOnASwipe() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-widgets", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            LayerState gallery = (LayerState) shown.stream().filter(v -> v instanceof LayerState).findFirst().get();
            assertTrue(PublicationOpenTest.texts(shown).contains("Gallery page 1"));

            View pager = gallery.listView;
            long now = SystemClock.uptimeMillis();
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 20, 0));
            for (int i = 1; i <= 5; i++) {
                pager.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 50, 20, 0));
            }
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, 20, 0));
            Launch.follow(front, 30);
            assertEquals(1, gallery.listView.getCurrentItem());
            assertEquals(1, gallery.currentIndex);
        } finally {
            backend.stop();
        }
    }
}
