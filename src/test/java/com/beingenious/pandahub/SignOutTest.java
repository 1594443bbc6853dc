/*
 * Signs a user in, runs the launch and builds PublicationsActivity from the intent it started,
 * then checks that a demo-kiosk key is in PrefsHolder.preferences. Only then does it start the
 * Backend and call PSCViewer's signOut. It pumps the main looper until the callback has run and
 * the key is gone, then asserts the two separately so a failure names the step that did not
 * happen.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.PublicationsActivity;

import java.time.Duration;

import app.bindings.PrefsHolder;
import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /** A signed-in user signs out: the backend answers, and the list cleans up the channel's state. */
    @Test
    public void aSignedInUserSignsOutAndTheListReacts() throws Exception {
        Launch.signIn("user-1", "session-1");
        Launch launch = Launch.run(true, null);
        Robolectric.buildActivity(PublicationsActivity.class, launch.started).setup();
        // Precondition: without the key here, the assertFalse at the end would pass whatever
        // signOut did.
        assertTrue("the channel's sync time is stored", PrefsHolder.preferences.contains("demo-kiosk"));

        Backend backend = Launch.startBackend();
        try {
            final boolean[] told = {false};
            PSCViewer.getInstance().signOut(new PSCUser.PSCUserCallback() {
                @Override
                public void onComplete(PSCUser signedOut) {
                    told[0] = true;
                }
            });
            // Stops early only when both conditions hold; otherwise it gives up after 100 rounds
            // of 100 ms looper time plus a 20 ms real sleep each.
            for (int i = 0; i < 100 && !(told[0] && !PrefsHolder.preferences.contains("demo-kiosk")); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue("the sign-out completed", told[0]);
            assertFalse("the list cleaned up the channel's state", PrefsHolder.preferences.contains("demo-kiosk"));
        } finally {
            // In finally, so the server's port is released even when an assertion fails.
            backend.stop();
        }
    }
}
