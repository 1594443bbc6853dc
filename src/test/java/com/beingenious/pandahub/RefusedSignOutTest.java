package com.beingenious.pandahub;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;

import java.time.Duration;
import java.util.HashMap;

import app.holder.SessionStore;
import app.notify.PscHelper;
import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefusedSignOutTest {

    /** The backend refuses the sign-out of a user it does not know: the callback is still told. */
    @Test
    public void aRefusedSignOutTellsItsCallback() throws Exception {
        Launch.run(true, null);
        HashMap<String, Object> user = new HashMap<>();
        user.put("id", "user-unknown");
        SessionStore.getInstance().value = new PSCUserModel(user);
        PscHelper.putPreference("_com.dratazo.dratazo.cookie", "session-2");

        Backend backend = Launch.startBackend();
        try {
            final boolean[] told = {false};
            PSCViewer.getInstance().signOut(new PSCUser.PSCUserCallback() {
                @Override
                public void onComplete(PSCUser signedOut) {
                    told[0] = true;
                }
            });
            for (int i = 0; i < 100 && !told[0]; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue("the callback was told", told[0]);
            assertNull("the session is closed on the device", PscHelper.getStringPreference("_com.dratazo.dratazo.cookie", null));
        } finally {
            backend.stop();
        }
    }
}
