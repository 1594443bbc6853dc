/*
 * Resolves a BindingSession with a step's result when callback a fires, but only while the session
 * is still pending.
 */
package pending;

import ro.a_2;

/**
 * Called when a step has settled either way: a session that nothing settled yet is resolved with
 * the step's value, so the chain never stays pending.
 */
public class CompletionListener implements a_2 {
    public final BindingSession session;
    public final int kind;

    public CompletionListener(BindingSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void a(Object result) {
        // Whichever settles the session first wins; later calls do nothing.
        if (this.session.isPending()) {
            this.session.resolve(result);
        }
    }
}
