// Stand-in for Firebase Cloud Messaging's RemoteMessage (no push service here), not the library.
package com.google.firebase.messaging;

import android.os.Bundle;

import datamap.StringMap;
import messaging.RemoteMessageParts;

/** A received push message: a the raw extras, b the data (built on first use), c the notification part. */
public class RemoteMessage {
    public final Bundle a;
    public StringMap b;
    public RemoteMessageParts c;

    public RemoteMessage(Bundle rawData) {
        this.a = rawData;
    }
}
