/*
 * Signs in, on the device, a user the backend does not know, then asks the viewer to sign out and
 * waits for the callback. The wait polls because the callback arrives only after the backend has
 * answered. The test then checks that the SignOutUser stub was hit once and that the session
 * cookie preference is cleared, even though the sign-out was refused.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;

import java.io.File;
import java.time.Duration;

import app.notify.PscHelper;
import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefusedSignOutTest {

    /** The backend refuses the sign-out of the signed-in user, whom it does not know: the callback is still told. */
    @Test
    public void aRefusedSignOutTellsItsCallback() throws Exception {
        // Stores the user and session before the app runs, so the run starts already signed in.
        Launch.signIn("user-unknown", "session-2");
        Launch.run(true, null);

        Backend backend = Launch.startBackend();
        try {
            // A one-element array lets the anonymous callback set the flag that the polling loop
            // reads.
            final boolean[] told = {false};
            PSCViewer.getInstance().signOut(new PSCUser.PSCUserCallback() {
                @Override
                public void onComplete(PSCUser signedOut) {
                    told[0] = true;
                }
            });
            // Polls at most 100 rounds. Each round idles the main looper by 100 ms of its clock
            // and sleeps 20 ms of real time, so work on other threads can post its result.
            for (int i = 0; i < 100 && !told[0]; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue("the callback was told", told[0]);
            assertEquals("the sign-out was asked for", Integer.valueOf(1),
                    backend.hits.get(new File("stubs/backend/data/graphql/SignOutUser/any.json").getCanonicalPath()));
            assertNull("the session is closed on the device", PscHelper.getStringPreference("_com.dratazo.dratazo.cookie", null));
        } finally {
            backend.stop();
        }
    }
}
