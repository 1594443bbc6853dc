// Stand-in for Firebase Cloud Messaging (no push service here), not the library: it hands out a
// token of its own for the project's sender; no message is ever sent to it.
package com.google.firebase.messaging;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import executors.GcmClient;

/** Push messaging of a push project: the token of this installation for the project's sender. */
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

    /** The push token: made once for the sender and kept in the app's preferences. */
    public synchronized String blockingGetToken() throws IOException {
        if (client.options.senderId == null || client.options.senderId.isEmpty()) {
            throw new IOException("MISSING_SENDER_ID");
        }
        android.content.SharedPreferences prefs = b.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String key = "token|" + client.options.senderId;
        String token = prefs.getString(key, null);
        if (token == null) {
            // The token is the sender ID, a colon and a random UUID made on this device, where FCM
            // gets tokens from its servers.
            token = client.options.senderId + ":" + UUID.randomUUID();
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    /** Runs the topic sync task after the delay (seconds). */
    public static void b(Runnable task, long delaySeconds) {
        SYNC.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
