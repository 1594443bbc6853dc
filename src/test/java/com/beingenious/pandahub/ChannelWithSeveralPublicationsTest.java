/*
 * Runs the launcher with no link, so the default channel is used, and checks that it starts the
 * list screen, then builds that screen from the launcher's intent and waits for its adapter to
 * hold all three publications.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelWithSeveralPublicationsTest {

    /** The default channel (manifest meta-data) lists three publications: the list shows them all. */
    @Test
    public void aChannelWithSeveralPublicationsOpensTheList() throws Exception {
        Launch launch = Launch.run(true, null);
        assertNotNull("the launcher started an activity", launch.started);
        assertEquals(PublicationsActivity.class.getName(), launch.started.getComponent().getClassName());

        // The list activity is built from the intent the launcher started, so it gets the same
        // extras.
        PublicationsActivity list = Robolectric.buildActivity(PublicationsActivity.class, launch.started).setup().get();
        PublicationsListFragment fragment = (PublicationsListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);
        // The main looper is advanced by 100 ms and the thread sleeps 20 ms, up to 50 times, to
        // give the background load time to post its items; the loop stops once there are three.
        for (int i = 0; i < 50 && fragment.adapter.getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(3, fragment.adapter.getItemCount());
    }
}
