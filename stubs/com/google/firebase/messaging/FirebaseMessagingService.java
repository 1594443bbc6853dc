// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (no push service here), not the library.
package com.google.firebase.messaging;

import android.content.Intent;

/**
 * Receives push messages: each "com.google.android.c2dm.intent.RECEIVE" intent becomes a
 * RemoteMessage for onMessageReceived; a new token goes to onNewToken.
 */
public abstract class FirebaseMessagingService extends EnhancedIntentService {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public void handleIntent(Intent intent) {
        // Every RECEIVE intent with extras becomes a message here; FCM also reads the message_type
        // extra and routes deleted-message and send notices to other callbacks.
        if (ACTION_RECEIVE.equals(intent.getAction()) && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
    }
}
