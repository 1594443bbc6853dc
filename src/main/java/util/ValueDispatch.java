/*
 * Wraps a target, a value and a kind into a Runnable so the delivery can be posted and run later;
 * run casts the target to an AudioSessionHolder and the value to an Integer.
 */
package util;

import sessions.AudioSessionHolder;

// Delivers a value to its target on the target's thread; kind 0 hands a new audio session id to
// an AudioSessionHolder.
public class ValueDispatch implements Runnable {

    public final Object target;

    public final Object value;

    public final int kind;

    public ValueDispatch(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The switch has only a default branch, so every kind, 0 or not, reaches onSessionId; the
        // target must be an AudioSessionHolder and the value an Integer.
        switch (kind) {
            default:
                ((AudioSessionHolder) target).onSessionId((Integer) value);
                break;
        }
    }
}
