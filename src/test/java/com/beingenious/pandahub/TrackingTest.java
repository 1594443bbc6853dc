/*
 * Runs the launch and then looks for an Open channel event in two places: the events recorded by
 * the FirebaseAnalytics instance and the outbox of the tracker registered under custom in
 * TrackingManager. Each search ORs over every entry, so one match anywhere is enough and
 * duplicates do no harm.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.CustomEventTracker;
import app.tracking.TrackingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /** The launcher opens the default channel: the trackers set up at start receive the event. */
    @Test
    public void openingTheChannelReachesTheTrackers() throws Exception {
        Launch launch = Launch.run(true, null);
        assertNotNull("the launcher started an activity", launch.started);

        boolean firebase = false;
        for (Object event : FirebaseAnalytics.instance.a.events) {
            // Every recorded entry is cast to Event; an entry of another type throws
            // ClassCastException rather than being skipped.
            firebase |= "Open channel".equals(((com.google.android.gms.internal.measurement.l1_2.Event) event).name);
        }
        assertTrue("Firebase received the channel's event", firebase);
        // A missing custom entry gives null here and fails at custom.tracker with a
        // NullPointerException, not at the assertion.
        CustomEventTracker custom = (CustomEventTracker) TrackingManager.getInstance().events.get("custom");
        boolean own = false;
        for (Object[] message : custom.tracker.messages.outbox) {
            // Only the first element of each queued message is compared, as the event's name.
            own |= "Open channel".equals(message[0]);
        }
        assertTrue("the app's own analytics queued the channel's event", own);
    }
}
