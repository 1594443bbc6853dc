/*
 * Holds one animated target with its tag, a running flag, progress predicates and start and end
 * callbacks, all read and run by AnimationController.
 */
package app.animation;

import java.util.ArrayList;

/**
 * Animated target with its progress conditions and its start and end callbacks.
 */
public final class AnimatedProperty {
    public Object target = null;
    public String tag = null;
    public boolean running = false;
    public final ArrayList<FloatPredicate> conditions = new ArrayList<FloatPredicate>();
    public final ArrayList<Runnable> startCallbacks = new ArrayList<Runnable>();
    public final ArrayList<Runnable> endCallbacks = new ArrayList<Runnable>();

    public AnimatedProperty(Object target, String tag) {
        this.target = target;
        this.tag = tag;
    }

    /**
     * True when at least one predicate matches; every predicate is still evaluated, and an empty
     * list gives false.
     */
    public final boolean anyConditionMet(float progress) {
        boolean result = false;

        for (FloatPredicate cond : conditions) {
            if (cond.matches(progress)) {
                result = true;
            }
        }

        return result;
    }
}
