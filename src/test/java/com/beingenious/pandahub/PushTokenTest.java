/*
 * Verifies push registration end to end, and also provides the Robolectric shadow that other tests
 * reuse to report Play services as present. Opening a publication against the local backend
 * triggers the registration. The test then stops the backend, fetches the token again from
 * Firebase Messaging and compares it with two stored preferences. The endpoint check reads the SNS
 * client's endpoints map, keyed by the endpoint stored under kPSCApplicationEndPoint.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.amazonaws.services.sns.AmazonSNSAsyncClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import app.notify.PscHelper;
import backend.Backend;
import executors.GcmClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTokenTest.PlayServices.class)
public class PushTokenTest {

    /** The Play services of a device that has them: the availability check answers success. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        /**
         * Replaces the availability check in every test whose Config lists this shadow. minVersion
         * is ignored, so any required version counts as present.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * A publication opens and asks for the notification permission; once the user allows it, the
     * app registers the device: the push token of the default channel's project, fetched from the
     * messaging service, is registered as an SNS endpoint and stored.
     */
    @Test
    public void aPushTokenIsRegistered() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Launch.open("https://pandahub.example/l/single", 100);
        } finally {
            backend.stop();
        }
        // Fetched after the backend has stopped. Both assertions hold only if this call returns
        // the same token that the registration stored.
        String token = FirebaseMessaging.getInstance(GcmClient.getInstance()).blockingGetToken();
        assertEquals("the token is stored", token, PscHelper.getStringPreference("kPSCGCMDeviceToken", null));
        assertEquals("an endpoint was created for it", token, AmazonSNSAsyncClient.endpoints.get(PscHelper.getStringPreference("kPSCApplicationEndPoint", null)));
    }
}
