/*
 * Checks that a sign-in the backend does not grant reaches its callback as an error and leaves no
 * token behind. The request runs through SignInTest.requestAs. Its answer array holds the
 * callback's error at index 0 and, at index 3, the backend's hit counts keyed by stub file.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Map;

import app.parcel2.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefusedSignInTest {

    /**
     * The stand-in refuses to sign in a user it does not know (it has no token for them): the
     * request's callback gets the error, and no token is stored.
     */
    @Test
    public void aRefusedSignInTellsItsCallback() throws Exception {
        Object[] answer = SignInTest.requestAs("user-unknown");
        assertNotNull("the callback got an error", answer[0]);
        assertEquals("the sign-in was asked for", Integer.valueOf(1),
                ((Map) answer[3]).get(new File("stubs/backend/data/graphql/GenerateToken/any.json").getCanonicalPath()));
        assertNull("no token is stored", KeyValueStore.getString("psc_auth_token"));
    }
}
