/*
 * Checks that the media publication's frame sequence view renders on a texture surface and reaches
 * its last downloaded frame. The test opens the publication and finds the first FrameAnimationView
 * among the shown views. It then checks, through the view's callback, which file was drawn last
 * and which frame index the view reports.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.texture.TextureController;
import app.ui.FrameAnimationView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MediaSequenceTest {

    /** The media publication's frame sequence is created by the core from its project file, shows its downloaded frames and plays them. */
    @Test
    public void theFramesShowAndAdvance() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-media", 100);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            FrameAnimationView sequence = (FrameAnimationView) shown.stream().filter(v -> v instanceof FrameAnimationView).findFirst().orElse(null);
            assertNotNull("the frame sequence shows", sequence);
            // The cast means the sequence's callback must be a TextureController; a different
            // callback type makes the cast throw before the null check.
            TextureController surface = (TextureController) sequence.callback;
            assertNotNull("its frames are drawn on a surface", surface);
            // Its animator started at frame 0 and drew up to its last frame.
            assertTrue("it played to its last downloaded frame", surface.texturePath.endsWith("/seq/frame2.png") && new File(surface.texturePath).isFile());
            // Frame indices start at 0, so 2 agrees with the frame2.png path checked above.
            assertEquals(2, sequence.getFrame());
        } finally {
            backend.stop();
        }
    }
}
