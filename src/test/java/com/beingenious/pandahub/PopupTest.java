/*
 * Opens the widgets publication against a started backend and checks, from the texts of the views
 * found under the decor view, that the popup is hidden, shown after a tap on its open element and
 * hidden again after a tap on its close element. After each tap, Launch.follow runs before the
 * texts are read again. The backend is stopped in a finally block, so it stops even when an
 * assertion fails.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.BaseMapView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    /** The widgets publication's popup is closed; a tap on its open button shows it, a tap on its close button hides it. */
    @Test
    public void thePopupOpensAndCloses() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-widgets", 100);
            assertFalse(PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Popup"));

            ElementActionsTest.tap(element(front, "popup-open"));
            Launch.follow(front, 10);
            assertTrue(PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Popup"));

            ElementActionsTest.tap(element(front, "popup-close"));
            Launch.follow(front, 10);
            assertFalse(PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Popup"));

            // The open button keeps its gesture detector while a gesture listener stays on it.
            BaseMapView open = (BaseMapView) element(front, "popup-open");
            // The doubletap listener is added before tap is removed, so one listener still remains
            // on the element.
            open.addGestureListener("doubletap", null);
            open.removeGestureListener("tap");
            assertNotNull(open.gestureDetector);
        } finally {
            backend.stop();
        }
    }

    /**
     * This looks for a BaseMapView whose proxyId matches the id. If none is found, get() throws
     * NoSuchElementException and the test fails.
     */
    static View element(Activity front, String id) {
        return PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(v -> v instanceof BaseMapView && id.equals(((BaseMapView) v).proxyId)).findFirst().get();
    }
}
