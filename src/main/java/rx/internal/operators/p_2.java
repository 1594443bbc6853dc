/*
 * A thin Action0 adapter: call delegates directly to the wrapped action, with no scheduling or
 * error handling of its own.
 */
package rx.internal.operators;

import rx.functions.Action0;

// An action scheduled on a worker; calling it runs the wrapped action.
public class p_2 implements Action0 {
    public final Action0 action;

    public p_2(Action0 action) {
        this.action = action;
    }

    @Override
    public void call() {
        action.call();
    }
}
