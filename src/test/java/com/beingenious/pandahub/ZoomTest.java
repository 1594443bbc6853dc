/*
 * Opens the content-widgets link against the local Backend, takes the first shown ZoomView and
 * checks its starting state: the text Zoom content inside contentView and a zoom of 1. It then
 * plays a two-finger gesture, built by pinch, straight into the view's dispatchTouchEvent. It
 * expects both the reported zoom and the content's scaleX to end above 1.5.
 */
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

import app.ui.ZoomView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ZoomTest {

    /** The widgets publication's zoom view shows its child in its content; a pinch outwards zooms the content in. */
    @Test
    public void theZoomViewZoomsOnAPinch() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-widgets", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            // get() throws NoSuchElementException when no ZoomView is shown, so a missing view
            // fails here.
            ZoomView zoom = (ZoomView) shown.stream().filter(v -> v instanceof ZoomView).findFirst().get();
            assertTrue(PublicationOpenTest.texts(PublicationOpenTest.shown(zoom.contentView, new ArrayList<>())).contains("Zoom content"));
            // Within 0.01 of 1: the view starts unzoomed.
            assertEquals(1.0f, zoom.getZoom().floatValue(), 0.01f);

            // All events share this down time; pinch adds each event's offset to it.
            long now = SystemClock.uptimeMillis();
            zoom.dispatchTouchEvent(pinch(now, 0, MotionEvent.ACTION_DOWN, 1, 0));
            // Pointer index 1 goes in the bits above ACTION_POINTER_INDEX_SHIFT, so this is the
            // second finger landing; with spread 0 the fingers sit at x 140 and 180, 40 px apart.
            zoom.dispatchTouchEvent(pinch(now, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 0));
            for (int i = 1; i <= 8; i++) {
                // Eight moves, 20 ms apart: spread grows 20, 40 … 160, so the gap 40 + 2 × spread
                // reaches 360 px, nine times the start.
                zoom.dispatchTouchEvent(pinch(now, 10 + i * 20, MotionEvent.ACTION_MOVE, 2, i * 20));
            }
            // The second finger lifts at the widest spread; the last ACTION_UP carries only
            // pointer 0, at x 140 − 160 = −20.
            zoom.dispatchTouchEvent(pinch(now, 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 160));
            zoom.dispatchTouchEvent(pinch(now, 210, MotionEvent.ACTION_UP, 1, 160));
            // The returned activity is not used; zoom is read after this returns.
            Launch.follow(front, 10);
            assertTrue(zoom.getZoom().floatValue() > 1.5f);
            assertTrue(zoom.contentView.getScaleX() > 1.5f);
        } finally {
            backend.stop();
        }
    }

    /** Two fingers on either side of the view's middle, each moved out by spread. */
    static MotionEvent pinch(long downTime, long time, int action, int pointers, int spread) {
        // Builds one or two fingers with ids 0 and 1 at y 40, at x 140 − spread and 180 + spread,
        // symmetric around x 160; with one pointer only finger 0 is included. The coordinates
        // reach dispatchTouchEvent unchanged, so they are in the zoom view's own frame.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 140 - spread : 180 + spread;
            coords[i].y = 40;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The event time is downTime + time; meta and button state, device id, edge flags, source
        // and flags are all 0, with a precision of 1 on both axes.
        return MotionEvent.obtain(downTime, downTime + time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
