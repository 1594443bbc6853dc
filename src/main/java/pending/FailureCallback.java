/*
 * Rejects a BindingSession with a step's failure when callback a fires, the counterpart of
 * CompletionListener, which resolves it on success.
 */
package pending;

import ro.a_2;

/**
 * Passes a step's failure on to the next step's session: the session is rejected with the same
 * reason, once.
 */
public class FailureCallback implements a_2 {
    public final BindingSession session;
    public final int kind;

    public FailureCallback(BindingSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void a(Object reason) {
        // A session that has already settled keeps its outcome.
        if (this.session.isPending()) {
            this.session.reject(reason);
        }
    }
}
