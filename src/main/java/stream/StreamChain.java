/*
 * Each chain stores an index; proceed calls the interceptor at that index with a new chain one
 * step further along. Interceptors run in list order.
 */
package stream;

import java.util.List;

/** The interceptors a stream session passes through, in order; proceed() runs the next one. */
public class StreamChain {
    /** Sees a session and passes it on. */
    public interface Interceptor {
        void intercept(StreamSession session, StreamChain chain);
    }

    public final List<Interceptor> interceptors;
    public final StreamSession session;
    public final int index;

    public StreamChain(List<Interceptor> interceptors, StreamSession session, int index) {
        this.interceptors = interceptors;
        this.session = session;
        this.index = index;
    }

    /** Hands the session to the next interceptor, if there is one. */
    public void proceed() {
        // Example: with two interceptors, a chain at index 2 does nothing, ending the run. An
        // interceptor that never calls proceed stops the ones after it.
        if (index < interceptors.size()) {
            interceptors.get(index).intercept(session, new StreamChain(interceptors, session, index + 1));
        }
    }
}
