/*
 * Binds one request's state object to its tracker; the reference never changes.
 */
package capture;

import http.RequestState;

/**
 * Tracks the state of one request.
 */
public class RequestTracker {
    public final RequestState state;

    public RequestTracker(RequestState state) {
        this.state = state;
    }
}
