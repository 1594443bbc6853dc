/*
 * Shows the publications list once it holds three entries, then triggers a refresh from the menu
 * that fails. It waits for the synchronization-failed text to appear exactly once in the window
 * and be shown.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessageTest {

    /** A refresh of the list fails (the stand-in stopped after the list showed): the error shows in a notice bar on the screen. */
    @Test
    public void anErrorMessageShowsANoticeBar() throws Exception {
        Launch launch = Launch.run(true, null);
        PublicationsActivity list = Robolectric.buildActivity(PublicationsActivity.class, launch.started).setup().get();
        PublicationsListFragment fragment = (PublicationsListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);
        // Waiting for three entries ensures the first load has finished, so the failure seen later
        // can only come from the refresh.
        FilterSortSearchTest.waitFor(fragment, 3);

        shadowOf(list).clickMenuItem(R.id.action_refresh);
        ArrayList<View> found = new ArrayList<>();
        // Runs up to 50 rounds of 100 ms looper time plus a 20 ms real sleep. The text is searched
        // over the whole decor view, so a notice bar anywhere in the window is found.
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            list.getWindow().getDecorView().findViewsWithText(found, list.getString(R.string.notification_synchronization_failed_message), View.FIND_VIEWS_WITH_TEXT);
        }
        // Exactly one match is required, so a message shown twice also fails. isShown is true only
        // if the view and all its parents are visible.
        assertTrue("the message is on the screen", found.size() == 1 && found.get(0).isShown());
    }
}
