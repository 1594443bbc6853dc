/*
 * Wraps one intent-delivered message so it can be passed around as a single reference.
 */
package app.rpc;

import android.content.Intent;

/** A message delivered as an intent (a push message). */
public class IntentMessage {
    public final Intent intent;

    public IntentMessage(Intent intent) {
        this.intent = intent;
    }
}
