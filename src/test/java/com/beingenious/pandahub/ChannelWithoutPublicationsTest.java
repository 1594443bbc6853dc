/*
 * Runs the launcher on a link whose channel lists no publications and checks that the error dialog
 * shows the no-publications message and that no activity is started.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelWithoutPublicationsTest {

    /** The link names a channel whose package lists no publications. */
    @Test
    public void aChannelWithoutPublicationsShowsTheError() throws Exception {
        Launch launch = Launch.run(true, "https://pandahub.example/l/empty");
        // The message is compared with the string resource, so the check holds in any locale the
        // resources cover.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_message_no_publications), launch.dialogMessage);
        assertNull(launch.started);
    }
}
