/*
 * Checks that launching the app without a Backend leaves a no-connection error and starts no
 * activity.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoConnectionTest {

    /** The backend is not running: the default channel cannot be synchronized. */
    @Test
    public void withoutTheBackendTheConnectionErrorShows() throws Exception {
        // Unlike the other tests, this one never calls Launch.startBackend, so the first sync has
        // no server to reach.
        Launch launch = Launch.run(false, null);
        // The expected message is read from the app's own string resource, so the check holds
        // whatever that string says.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_message_no_connection), launch.dialogMessage);
        assertNull(launch.started);
    }
}
