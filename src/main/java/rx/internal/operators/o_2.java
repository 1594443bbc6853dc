/*
 * The executor constructor makes call wrap each child in an observe-on step that runs on that
 * executor. The binding constructor makes unsubscribe invoke the binding. Each constructor leaves
 * the other field null, so calling the method of the other use meets a null field.
 */
package rx.internal.operators;

import app.bindings.Binding;
import java.util.concurrent.ExecutorService;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

// Two small stream helpers under one name: with an executor, an operator that delivers the
// values on that executor; with a binding, the cleanup that runs it when a stream ends.
public class o_2 implements Observable.Operator<Object, Object> {
    public final ExecutorService executor;
    public final Binding cleanup;

    public o_2(ExecutorService executor) {
        this.executor = executor;
        this.cleanup = null;
    }

    public o_2(Binding cleanup) {
        this.executor = null;
        this.cleanup = cleanup;
    }

    @Override
    public Subscriber<? super Object> call(Subscriber<? super Object> child) {
        // The false argument turns off delayError, so an error is delivered without waiting for
        // the values still queued.
        return new OperatorObserveOn<Object>(Schedulers.from(executor), false).call(child);
    }

    // Runs the cleanup.
    public void unsubscribe() {
        cleanup.call();
    }
}
