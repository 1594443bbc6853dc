/*
 * Checks that the media publication's sound element plays its downloaded file, and that it accepts
 * a synced marker value. The element is fetched by its id from the folder's manager, not found in
 * the view tree.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AudioPlayerView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MediaSoundTest {

    /** The media publication's sound is created by the core from its project file and plays its downloaded file. */
    @Test
    public void theSoundPlays() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            PSCProjectFolderActivity front = (PSCProjectFolderActivity) Launch.open("https://pandahub.example/l/content-media", 100);
            // The sound is looked up by id because it need not appear as a view on screen.
            AudioPlayerView sound = (AudioPlayerView) front.folderState.manager.getElement("media-sound");
            // Only the end of the path is checked, since the folder before it depends on where the
            // app stores its downloads.
            assertTrue("its source is the downloaded file", sound.source.endsWith("/pictures/tone.wav"));
            assertEquals("playing", 3, sound.state);
            assertTrue("it plays", sound.player.isPlaying());
            // A sound without markers takes a synced marker value without failing.
            sound.setValue("markers", 50f, true);
        } finally {
            backend.stop();
        }
    }
}
