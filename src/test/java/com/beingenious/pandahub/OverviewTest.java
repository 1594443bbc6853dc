/*
 * Checks that the overview popup opens over a page and that its close button leaves the same page
 * showing. The test first moves to the second page, opens the overview from there, then closes it.
 * Texts are re-read from the window after each tap.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OverviewTest {

    /** A tap that navigates to the overview shows its popup over the page; its close button hides it again. */
    @Test
    public void theOverviewOpensAndCloses() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/single", 150);
            // The cover's next button leads to the second page, which is where the overview button
            // is.
            ElementActionsTest.tap(PopupTest.element(front, "cover-next"));
            Launch.follow(front, 30);

            // "Contents" is text that shows only when the overview is open.
            ElementActionsTest.tap(PopupTest.element(front, "next-overview"));
            Launch.follow(front, 10);
            assertTrue("the overview shows", texts(front).contains("Contents"));

            // After the close, the "Second page" check shows the popup was dismissed in place and
            // did not navigate anywhere.
            ElementActionsTest.tap(PopupTest.element(front, "overview-close"));
            Launch.follow(front, 10);
            assertFalse("the overview is closed", texts(front).contains("Contents"));
            assertTrue("the page shows again", texts(front).contains("Second page"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Same view-tree text collection as in ModuleTest.texts, built anew on each call.
     */
    static ArrayList<String> texts(Activity front) {
        return PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>()));
    }
}
