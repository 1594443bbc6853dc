/*
 * Replaces the media recorder's amplitude reading with a fixed level and checks that the sensors
 * publication's sound trigger moves the timeline to the marker's page. The other tests use the
 * helpers here to reach the page of more sensors by firing the core's tap event through the
 * manager, not through a view.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaRecorder;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioTriggerTest.Microphone.class)
public class AudioTriggerTest {

    /** The recorder's microphone: the loudest level since the last reading is the level set here. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * This is static and shared by every recorder, so it must be set before the trigger starts
         * sampling.
         */
        static int level;

        @Implementation
        protected int getMaxAmplitude() {
            return level;
        }
    }

    /**
     * The sound trigger of the sensors publication's second page listens to the microphone: a
     * sound moves its timeline past its marker and the marker's page shows. (Robolectric's
     * animator samples the microphone for two rounds of its endless animation, 600 ms.)
     */
    @Test
    public void soundAtTheMicrophoneGoesToTheMarkersPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // A level of 30000 is loud enough for the trigger on every reading.
        Microphone.level = 30000;
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-sensors", 100);
            assertTrue("the publication plays", front instanceof PSCProjectFolderActivity);
            // Before the trigger runs, the timeline stands at position 0.
            assertEquals(0, MotionTriggerTest.position(front));

            moreSensors(front);
            Launch.follow(front, 30);
            // Thirty rounds cover the sampling rounds, and the timeline ends at the marker's
            // position, 6.
            assertEquals(6, MotionTriggerTest.position(front));
            assertTrue("the marker's page shows", PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Heard a sound"));
        } finally {
            backend.stop();
        }
    }

    /** Taps the first page's button to the page of more sensors. */
    static void moreSensors(Activity front) {
        ((PSCProjectFolderActivity) front).folderState.manager.evaluateScript("window.core.triggerEvent('sensors-more', 'tap')", null);
    }

    /** Opens the sensors publication and goes to its page of more sensors. */
    static Activity openMoreSensors() throws Exception {
        Activity front = Launch.open("https://pandahub.example/l/content-sensors", 100);
        assertTrue("the publication plays", front instanceof PSCProjectFolderActivity);
        moreSensors(front);
        // Ten rounds of follow let the page change settle before the activity is returned.
        Launch.follow(front, 10);
        return front;
    }
}
