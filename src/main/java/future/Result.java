package future;

import futures.PendingOperation;

// What a middleware returns when it takes a request: the pending connect, which can be called off.
public interface Result extends PendingOperation {
}
