package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazonaws.services.sns.AmazonSNSAsyncClient;
import com.dratazo.sdk.external.PSCViewer;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;

import app.notify.PscHelper;
import app.push.CacheManager;
import app.push.RegisterTokenCallback;
import executors.GcmClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    /**
     * The push token of the default channel's project is registered as an SNS endpoint (the token
     * is handed to the registration's callback, as registerDevice does where Play services run).
     */
    @Test
    public void aPushTokenIsRegistered() throws Exception {
        Launch.run(true, null);
        CacheManager cacheManager = CacheManager.getInstance();
        cacheManager.initGcm(PSCViewer.getInstance().getDefaultChannel());
        String token = FirebaseMessaging.getInstance(GcmClient.getInstance()).blockingGetToken();
        new RegisterTokenCallback(cacheManager).onResult(token);
        for (int i = 0; i < 50 && PscHelper.getStringPreference("kPSCGCMDeviceToken", null) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertFalse("an endpoint was created", AmazonSNSAsyncClient.endpoints.isEmpty());
        assertEquals(token, AmazonSNSAsyncClient.endpoints.values().iterator().next());
        assertEquals(token, PscHelper.getStringPreference("kPSCGCMDeviceToken", null));
    }
}
