/*
 * Opens the animation publication, finds its timer view among the shown views, and checks that the
 * marker's text has appeared and that the timer has stopped by itself.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import com.dratazo.sdk.core.ui.views.PSCTimerView;

@RunWith(RobolectricTestRunner.class)
public class AnimationTimerTest {

    /** The animation publication's timer runs on its own; at its half-time marker the core opens the hidden text. */
    @Test
    public void theTimerFiresItsMarker() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-animation", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            // The first shown timer view is taken; get() fails the test if there is none.
            PSCTimerView timer = (PSCTimerView) shown.stream().filter(v -> v instanceof PSCTimerView).findFirst().get();
            // The text only shows once the marker has fired, so its presence proves that the timer
            // ran through to half-time.
            assertTrue(PublicationOpenTest.texts(shown).contains("Time is up"));
            // It ran its one second once and stopped.
            assertFalse(timer.getIsPlaying());
        } finally {
            backend.stop();
        }
    }
}
