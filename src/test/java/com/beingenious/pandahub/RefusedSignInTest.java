package com.beingenious.pandahub;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefusedSignInTest {

    /** The stand-in refuses to sign in a user it does not know: the request's callback gets the error. */
    @Test
    public void aRefusedSignInTellsItsCallback() throws Exception {
        Object[] answer = SignInTest.requestAs("user-unknown");
        assertNotNull("the callback got an error", answer[0]);
    }
}
