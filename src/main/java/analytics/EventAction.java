/*
 * Immutable holder of a single int kind, fixed at construction and read by whoever receives it.
 */
package analytics;

/**
 * What a session event asks its listeners to do, kept with its kind (7: the player was
 * released); the listener reads the kind.
 */
public final class EventAction {
    public final int kind;

    public EventAction(int kind) {
        this.kind = kind;
    }
}
