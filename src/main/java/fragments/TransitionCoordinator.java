/*
 * Tracks running transition handlers in a list; complete removes the first handler equal to the
 * given one, and an absent handler leaves the list unchanged.
 */
package fragments;

import java.util.ArrayList;

/** Keeps the view transitions still running; each one is dropped when it completes. */
public class TransitionCoordinator {
    public final ArrayList<TransitionHandler> running = new ArrayList<>();

    public void complete(TransitionHandler handler) {
        this.running.remove(handler);
    }
}
