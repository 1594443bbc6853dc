/*
 * Checks that the media publication's video element points to a downloaded clip file and that its
 * player has that clip loaded and playing. The test finds the first VideoPlayerView in the shown
 * view tree and inspects its source and player.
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

import app.ui.VideoPlayerView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MediaVideoTest {

    /** The media publication's video is created by the core from its project file, shows and plays its downloaded clip. */
    @Test
    public void theVideoShowsAndPlays() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-media", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            // Only the first VideoPlayerView found is tested.
            VideoPlayerView video = (VideoPlayerView) shown.stream().filter(v -> v instanceof VideoPlayerView).findFirst().orElse(null);
            assertNotNull("the video shows", video);
            // The source has to exist as a file on disk, which shows it was downloaded rather than
            // streamed.
            assertTrue("its source is the downloaded clip", new java.io.File(video.source).isFile());
            // The player's duration has to equal the test clip's length, 1000, which shows the
            // clip was decoded.
            assertEquals(1000, video.player.getDuration());
            assertTrue("it plays", video.player.isPlaying());
        } finally {
            backend.stop();
        }
    }
}
