// Stand-in for Firebase Cloud Messaging (no push service here), not the library.
package com.google.firebase.messaging;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import executors.GcmClient;

/** Push messaging of a push project: without a push service no token can be obtained. */
public class FirebaseMessaging {
    private static final Map<GcmClient, FirebaseMessaging> INSTANCES = new HashMap<>();
    private static final ScheduledExecutorService SYNC = Executors.newSingleThreadScheduledExecutor();

    public final GcmClient client;
    public final Context b;
    /** Runs the token requests. */
    public final Executor f = Executors.newSingleThreadExecutor();

    public FirebaseMessaging(GcmClient client) {
        this.client = client;
        this.b = client.context;
    }

    public static synchronized FirebaseMessaging getInstance(GcmClient client) {
        FirebaseMessaging messaging = INSTANCES.get(client);
        if (messaging == null) {
            messaging = new FirebaseMessaging(client);
            INSTANCES.put(client, messaging);
        }
        return messaging;
    }

    /** The push token; there is no push service, so it always fails. */
    public String blockingGetToken() throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    /** Runs the topic sync task after the delay (seconds). */
    public static void b(Runnable task, long delaySeconds) {
        SYNC.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
