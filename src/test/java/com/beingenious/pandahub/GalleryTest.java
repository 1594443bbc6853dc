/*
 * Opens the widgets publication and, for its horizontal and vertical galleries, swipes to pages 1,
 * 2, 1 and 0. After each swipe it checks the pager's item, the gallery's index, the single visible
 * text and the calls the core made. The calls are captured by wrapping the core's triggerEvent and
 * triggerFunction in the V8 runtime with a registered Java method, which must run on the manager's
 * executor. swipe sends a touch gesture and steps the pager's scroll, and visibleTexts keeps only
 * text views that are actually on screen.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.eclipsesource.v8.JavaVoidCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.LayerState;
import v5.ViewPager;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The widgets publication's galleries, the horizontal one and the vertical one (direction 1),
     * show their first stacks; swipes along each page it to its last page and back, and the core
     * hears the page changes of both alike.
     */
    @Test
    public void theGalleriesPageOnASwipe() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-widgets", 100);
            PSCV8Manager manager = ((PSCProjectFolderActivity) front).folderState.manager;
            // The core's calls about the galleries' pages are heard here.
            List<String> heard = Collections.synchronizedList(new ArrayList<>());
            // The runtime is used only through the manager's executor, so the registration and
            // script go through submit, and get() waits for them before any swipe. The script
            // replaces both core functions with wrappers that report calls whose event matches
            // LayerChange or MARKER, then call the original with the same arguments. The list is
            // synchronized because those reports arrive on the executor's thread.
            manager.executor.submit(() -> {
                manager.runtime.registerJavaMethod((JavaVoidCallback) (receiver, args) -> heard.add(String.valueOf(args.get(0))), "heard");
                manager.runtime.executeVoidScript("['triggerEvent', 'triggerFunction'].forEach(function (name) {"
                        + " var f = window.core[name]; window.core[name] = function (id, event, args) {"
                        + " if (/LayerChange|MARKER/.test(event)) { heard(id + ' ' + event + ' ' + args); }"
                        + " return f.apply(window.core, arguments); }; });");
            }).get();

            // Each pair is an element id and the text prefix its pages show; for example, page
            // index 1 of gallery shows "Gallery page 2".
            for (String[] named : new String[][] {{"gallery", "Gallery page "}, {"vgallery", "Vertical page "}}) {
                LayerState gallery = (LayerState) manager.getElement(named[0]);
                // The horizontal gallery has listView set and the vertical one pagerView, and the
                // pager chosen here decides the swipe direction below.
                ViewPager pager = gallery.listView != null ? gallery.listView : gallery.pagerView;
                // Before any swipe, only the first page's text is visible.
                assertEquals(Arrays.asList(named[1] + 1), visibleTexts(gallery));
                for (int page : new int[] {1, 2, 1, 0}) {
                    // Moving to a higher page needs a swipe toward lower coordinates. For example,
                    // from index 0 to 1 the sign is -1 and the finger moves left or up.
                    int sign = page > gallery.currentIndex ? -1 : 1;
                    if (pager == gallery.listView) {
                        // Fifty pixels a move over five moves gives 250 pixels horizontally.
                        swipe(front, pager, 50 * sign, 0);
                    } else {
                        // Vertically, each move is a sixth of the pager's height using integer
                        // division; a height of 600 gives 100 a move and 500 over the gesture.
                        swipe(front, pager, 0, pager.getHeight() / 6 * sign);
                    }
                    assertEquals(page, pager.getCurrentItem());
                    assertEquals(page, gallery.currentIndex);
                    assertEquals(Arrays.asList(named[1] + (page + 1)), visibleTexts(gallery));
                    // Waits for an empty task on the executor, so the core calls queued ahead of
                    // it are in heard before the comparison.
                    manager.executor.submit(() -> { }).get();
                    String id = named[0];
                    // Each page change must produce three calls in this order: beforeLayerChange
                    // with the new index, the MARKER of the page numbered from 1, then
                    // afterLayerChange. For example, page 1 of gallery gives "gallery MARKER
                    // gallery-2".
                    assertEquals(Arrays.asList(id + " beforeLayerChange " + page, id + " MARKER " + id + "-" + (page + 1),
                            id + " afterLayerChange " + page), heard);
                    // Cleared so that each swipe is checked against its own calls only.
                    heard.clear();
                    if (page == 2) {
                        // The first page left the pager: the last two pages stay in it.
                        assertEquals(2, pager.getChildCount());
                    }
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** The texts under the view that show on the screen, within their pagers' bounds. */
    static List<String> visibleTexts(View view) {
        // A view from shown is kept only if it is a TextView and getGlobalVisibleRect returns
        // true, meaning part of it lies within its clipped bounds, so pages pushed outside the
        // pager drop out.
        return PublicationOpenTest.shown(view, new ArrayList<>()).stream()
                .filter(v -> v instanceof TextView && v.getGlobalVisibleRect(new Rect()))
                .map(v -> String.valueOf(((TextView) v).getText())).collect(Collectors.toList());
    }

    /**
     * A swipe over the pager, (dx, dy) pixels a move; then two frames: its scroll settles on the
     * page, and the pager goes idle.
     */
    static void swipe(Activity front, View pager, int dx, int dy) throws Exception {
        long now = SystemClock.uptimeMillis();
        // The gesture starts where it has room to move: at x 300 for a leftward swipe and x 50
        // otherwise. Vertically it starts at -5 * dy for an upward swipe, so five moves bring it
        // to y 0, and at y 20 otherwise.
        float x = dx < 0 ? 300 : 50;
        float y = dy < 0 ? -5 * dy : 20;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 10 ms apart, each one dx and dy further on; the up at 60 ms lands on the last
        // move's point.
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x + 5 * dx, y + 5 * dy, 0));
        Launch.follow(front, 30);
        // Two computeScroll calls play two frames: the first settles the scroll on the page and
        // the second lets the pager go idle.
        pager.computeScroll();
        pager.computeScroll();
    }
}
