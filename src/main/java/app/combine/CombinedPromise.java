/*
 * Tracks several BindResult promises with an atomic countdown. Each success decrements remaining,
 * and the callback that reaches zero resolves. The first failure rejects while the promise is
 * still pending, and later failures are ignored. done only chains a success callback and returns
 * this.
 */
package app.combine;

import binding.BindResult;
import ro.a_2;
import java.util.concurrent.atomic.AtomicInteger;

// A promise over several promises: resolved once all of them succeeded, rejected with the first
// failure. The readers (DispatchCallback kind 0, ActionCallback kind 2) only need to know that all
// succeeded, so it resolves with no combined value.
public class CombinedPromise extends BindResult {
    public final BindResult[] promises;
    public final AtomicInteger remaining;

    public CombinedPromise(BindResult[] promises) {
        this.promises = promises;
        // Starts at the number of promises. An empty array leaves it at 0, and since no success
        // callback ever runs, the combined promise stays pending.
        this.remaining = new AtomicInteger(promises.length);
        for (BindResult promise : promises) {
            promise.onSuccess(result -> {
                // decrementAndGet lets exactly one callback see zero, so resolve runs once even
                // when the promises finish on different threads.
                if (remaining.decrementAndGet() == 0) {
                    resolve(null);
                }
            });
            promise.onFailure(reason -> {
                // The lock plus the isPending check let only the first failure reject; later
                // failures return without effect.
                synchronized (CombinedPromise.this) {
                    if (!isPending()) {
                        return;
                    }
                    reject(reason);
                }
            });
        }
    }

    // Runs the callback once all promises succeeded.
    public CombinedPromise done(a_2 callback) {
        onSuccess(callback);
        return this;
    }
}
