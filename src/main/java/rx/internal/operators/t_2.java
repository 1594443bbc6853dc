/*
 * A stateless operator shared through the singleton a; each subscriber is wrapped by
 * onBackpressureLatest, which drops older undelivered values and keeps only the newest.
 */
package rx.internal.operators;

import rx.Observable;
import rx.Subscriber;

// Operator that keeps only the latest value when the subscriber is slower than the source.
public class t_2 implements Observable.Operator<Object, Object> {
    public static final t_2 a = new t_2();

    @Override
    public Subscriber<? super Object> call(Subscriber<? super Object> child) {
        return OperatorOnBackpressureLatest.<Object>instance().call(child);
    }
}
