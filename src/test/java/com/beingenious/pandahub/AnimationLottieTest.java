/*
 * Opens the animation publication and finds the first shown view of the Lottie player type. It
 * checks that the player has a view, that a composition was loaded from the downloaded file, and
 * that playback got past half of its frames.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AnimatedPlayerView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AnimationLottieTest {

    /** The animation publication's Lottie animation loads its downloaded file into the Lottie view and plays it. */
    @Test
    public void theAnimationLoadsAndPlays() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-animation", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            // get() throws if no player view is shown, which fails the test without a message.
            AnimatedPlayerView player = (AnimatedPlayerView) shown.stream().filter(v -> v instanceof AnimatedPlayerView).findFirst().get();
            assertNotNull("the Lottie view shows", player.animationView);
            assertNotNull("its composition loaded", player.animationView.getComposition());
            // Its 30 frames played onto the Lottie view.
            assertEquals(30, player.frameCount);
            // The progress runs from 0 to 1 over the frames, so anything above 0.5 means more than
            // 15 of the 30 frames played.
            assertTrue(player.animationView.getProgress() > 0.5f);
        } finally {
            backend.stop();
        }
    }
}
