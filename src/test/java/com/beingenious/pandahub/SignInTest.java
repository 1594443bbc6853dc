/*
 * Checks that a request to a /private/ path of the local Backend server gets answered once a user
 * is signed in. requestAs calls Launch.signIn and Launch.run, starts the Backend, and sends one
 * MethodRequest through DataSource. It then drives Robolectric's main looper until the request's
 * callback has run, collecting the outcome in one array. The test then reads the token stored
 * under psc_auth_token and looks for the user's address in the answered body.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import app.bindings.DataSource;
import app.download.AbstractDownloadRequest;
import app.download.MethodRequest;
import app.parcel2.KeyValueStore;
import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Asks the stand-in for a private file as the signed-in user; returns {error, body, told, the stand-in's hits}. */
    static Object[] requestAs(String userId) throws Exception {
        Launch.signIn(userId, "session-" + userId);
        Launch.run(true, null);
        Backend backend = Launch.startBackend();
        // Slots: 0 holds the exception, 1 the data, 2 TRUE once onComplete ran (also the wait
        // loop's stop flag), and 3 the Backend's hit counts, filled in after the server stops.
        final Object[] answer = new Object[4];
        try {
            DataSource.send(new MethodRequest("http://127.0.0.1:18080/private/profile", 0), new AbstractDownloadRequest() {
                @Override
                public void onComplete(Exception exception, Object connection, Object data) {
                    answer[0] = exception;
                    answer[1] = data;
                    answer[2] = Boolean.TRUE;
                }
            });
            // At most 100 rounds: each advances the paused main looper by 100 ms of its clock and
            // sleeps 20 ms of real time so other threads can progress. If the callback never
            // comes, that is about 10 s of looper time and at least 2 s of real time.
            for (int i = 0; i < 100 && answer[2] == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } finally {
            // In finally, so port 18080 is freed for the next test even when the wait throws.
            backend.stop();
        }
        answer[3] = backend.hits;
        // Fails when the 100 rounds ran out before onComplete; a callback that carried an
        // exception still passes here, leaving that check to the caller.
        assertNotNull("the request's callback was told", answer[2]);
        return answer;
    }

    /** A refused request (401) signs the stand-in's user in: the token is stored and the request is answered. */
    @Test
    public void aRefusedRequestSignsTheUserIn() throws Exception {
        Object[] answer = requestAs("user-1");
        assertEquals("token-user-1", KeyValueStore.getString("psc_auth_token"));
        assertTrue("the request was sent again and answered", String.valueOf(answer[1]).contains("user-1@pandahub.example"));
    }
}
