package app.bridge;

import realtime.AckCallback;

/** Told the arguments the other side answered an emitted event with (its acknowledgement). */
public interface CompletionHandler extends AckCallback {
}
