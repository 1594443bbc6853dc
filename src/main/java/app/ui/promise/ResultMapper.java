/*
 * A callback that passes a failure on by rejecting the next BindResult of the chain.
 */
package app.ui.promise;

import binding.BindResult;

import ro.a_2;

/**
 * Failure callback of one link (kind 0): rejects the next link with the same reason, so a failed
 * step fails the rest of the chain.
 */
public class ResultMapper implements a_2 {

    public final int kind;
    public final BindResult next;

    public ResultMapper(BindResult next, int kind) {
        this.kind = kind;
        this.next = next;
    }

    @Override
    public void a(Object result) {
        // The value passes unchanged as the rejection reason, so later steps see the original
        // failure.
        next.reject(result);
    }
}
