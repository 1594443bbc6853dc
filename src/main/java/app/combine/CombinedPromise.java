package app.combine;

import binding.BindResult;
import ro.a_2;
import java.util.concurrent.atomic.AtomicInteger;

// Waits for several promises: the callback given to done() runs once all of them succeeded.
// A failure of any one means the callback never runs.
public class CombinedPromise {
    public final BindResult[] promises;
    public final AtomicInteger remaining;

    public CombinedPromise(BindResult[] promises) {
        this.promises = promises;
        this.remaining = new AtomicInteger(promises.length);
    }

    public CombinedPromise done(a_2 callback) {
        for (BindResult promise : promises) {
            promise.onSuccess(result -> {
                if (remaining.decrementAndGet() == 0) {
                    // The callback is only told that all succeeded; it takes no combined value.
                    callback.a(null);
                }
            });
        }
        return this;
    }
}
