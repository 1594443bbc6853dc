/*
 * Links a running transition to the operation that owns it; Operation holds a single untyped
 * controller reference that callers set and read.
 */
package fragments;

/**
 * One running view transition (animation) of a fragment operation; owner is the operation, whose
 * controller is told when the transition ends.
 */
public class TransitionHandler {
    /** The fragment operation a transition belongs to and the coordinator running its effects. */
    public static class Operation {
        public Object controller;
    }

    public final Operation owner;

    public TransitionHandler(Operation owner) {
        this.owner = owner;
    }
}
