/*
 * Opens the media publication and finds the video element's full-screen button by its content
 * description. It follows the button into the video screen and checks that playback starts at the
 * video's position, pauses and resumes with the activity, and on close returns a position that the
 * video takes back. find is a depth-first search of the view tree by content description.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.video.PSCExoVideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.VideoPlayerView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {

    /**
     * The video's full-screen button opens the video screen, which plays from the video's position;
     * closing it hands its position back to the video.
     */
    @Test
    public void theFullScreenButtonOpensTheVideoScreenAndReturnsItsPosition() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            PSCProjectFolderActivity front = (PSCProjectFolderActivity) Launch.open("https://pandahub.example/l/content-media", 100);
            VideoPlayerView video = (VideoPlayerView) front.folderState.manager.getElement("media-video");
            View button = find(video, "Fullscreen");
            assertNotNull("the full-screen button", button);
            // A value of 0.4 here is read on the screen as 400 ms, so the value given is
            // multiplied by 1000 on its way there.
            video.setPosition(0.4);
            button.performClick();
            // Launch.follow returns the activity in front after the click, which must be the video
            // screen.
            Activity screen = Launch.follow(front, 3);
            assertTrue("the video screen opens", screen instanceof PSCExoVideoViewActivity);
            PSCExoVideoViewActivity videoScreen = (PSCExoVideoViewActivity) screen;
            assertTrue("it plays", videoScreen.player.getPlayWhenReady());
            assertEquals("it starts where the video was", 400L, videoScreen.position);
            // At least 400 rather than exactly 400, since the player may already have moved past
            // its start point.
            assertTrue(videoScreen.player.getCurrentPosition() >= 400L);
            // Leaving the screen, even while the video still buffers, pauses it; coming back plays on.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(videoScreen);
            assertFalse("leaving the screen pauses the video", videoScreen.player.getPlayWhenReady());
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(videoScreen);
            assertTrue("coming back plays it on", videoScreen.player.getPlayWhenReady());

            Launch.follow(videoScreen, 10);
            // The close button sets the result intent, which carries the position under
            // RESULT_VideoViewActivityPosition. A missing extra would read as 0 and fail the next
            // check.
            videoScreen.closeButton.performClick();
            Intent result = shadowOf(videoScreen).getResultIntent();
            long position = result.getLongExtra("RESULT_VideoViewActivityPosition", 0L);
            assertTrue(position > 0L);
            // Robolectric does not route a finished activity's result back by itself. The result
            // is therefore handed to front together with the intent that started the screen.
            shadowOf(front).receiveResult(videoScreen.getIntent(), Activity.RESULT_OK, result);
            assertEquals("the video takes the screen's position", position, video.positionMs);
        } finally {
            backend.stop();
        }
    }

    static View find(View view, String description) {
        // contentEquals compares against the description's text. A view without a description
        // yields "null" and does not match.
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        // Only a ViewGroup's children are searched. The first match in depth-first order is
        // returned, or null when none matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
