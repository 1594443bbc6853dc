/*
 * Immutable: the next plan and the failure are fixed at construction, and callers check both for
 * null.
 */
package nn;

// The outcome of a connect step: a plan to try next (b), or the failure (c), or neither when the
// step succeeded.
public class ConnectResult {
    public final RoutePlan b;
    public final Throwable c;

    public ConnectResult(RoutePlan next, Throwable failure) {
        this.b = next;
        this.c = failure;
    }
}
