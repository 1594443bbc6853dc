/*
 * Bundles the four parts of one messaging-service request into final fields; MessengerClient.send
 * takes one and, in this build, fails it without reading any field.
 */
package app.rpc;

import android.os.Bundle;

/** A request to the Play services messaging service: id, message kind, data and flags. */
public class MessageRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    public final int flags;

    public MessageRequest(int id, int what, Bundle data, int flags) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.flags = flags;
    }
}
