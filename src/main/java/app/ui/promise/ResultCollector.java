/*
 * A callback that holds the next BindResult of a chain and ignores the value it is given.
 */
package app.ui.promise;

import binding.BindResult;

import ro.a_2;

/**
 * Completion callback of one link (kind 0): the next link is settled by the success and failure
 * callbacks, so the link's end only needs to find the next one still waiting or already settled.
 */
public class ResultCollector implements a_2 {

    public final int kind;
    public final BindResult next;

    public ResultCollector(BindResult next, int kind) {
        this.kind = kind;
        this.next = next;
    }

    /**
     * The result is dropped; next is settled only by other callbacks.
     */
    @Override
    public void a(Object result) {
    }
}
