/*
 * Simulates a finger dragging the drag publication's piece onto its drop area by sending raw touch
 * events to the piece's DragView. It checks that the text "Dropped" is absent before the drag and
 * shown after it. Both views are looked up by element id through the activity's PSCV8Manager.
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

import app.ui.DragView;
import backend.Backend;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

@RunWith(RobolectricTestRunner.class)
public class DragDropTest {

    /** The drag publication's piece, dragged onto its drop area, fires its drop event: the core opens the hidden text. */
    @Test
    public void aPieceDroppedOnTheAreaRunsItsDropAction() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-drag", 100);
            PSCV8Manager manager = ((PSCProjectFolderActivity) front).folderState.manager;
            DragView piece = (DragView) manager.getElement("drag-piece");
            DragView area = (DragView) manager.getElement("drag-area");
            // Checked first, so the later match proves the drop made the text appear rather than
            // it being there from the start.
            assertFalse(PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Dropped"));

            // The finger moves by the distance between the two centers.
            float dx = area.getX() + area.getWidth() / 2f - piece.getX() - piece.getWidth() / 2f;
            // Each center is position plus half the size. For example, a piece at x 0 with width
            // 100 and an area at x 300 with width 100 give dx = 350 - 50 = 300.
            float dy = area.getY() + area.getHeight() / 2f - piece.getY() - piece.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            // All three events share one down time. The touch starts at (10, 10) in the piece's
            // coordinates, and the move and the up land at that point shifted by (dx, dy), which
            // carries the piece's center onto the area's center.
            piece.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            piece.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
            piece.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
            // The follow lets the drop event reach the core and the hidden text show before the
            // texts are read.
            Launch.follow(front, 10);

            assertTrue(PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Dropped"));
        } finally {
            backend.stop();
        }
    }
}
