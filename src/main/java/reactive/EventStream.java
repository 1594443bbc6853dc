/*
 * Wraps an RxJava 1 Observable. Each method returns a new EventStream around a derived observable
 * and leaves this one unchanged. create hands each subscriber to onSubscribe.call and ties
 * onSubscribe.unsubscribe to that subscriber's unsubscription.
 */
package reactive;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import rx.internal.operators.i_2;
import scheduling.SchedulerSource;

/**
 * A stream of values (an Rx observable): created from what it does for each subscriber, moved to
 * a scheduler source's threads, and transformed by operators.
 */
public class EventStream {
    public final Observable<Object> observable;

    public EventStream(Observable<Object> observable) {
        this.observable = observable;
    }

    /** For each subscriber, onSubscribe starts the work; it is cleaned up on unsubscribe. */
    public static EventStream create(i_2 onSubscribe) {
        return new EventStream(Observable.create((Subscriber<? super Object> subscriber) -> {
            // The cleanup is added before call starts the work, so an unsubscribe during call
            // still reaches it.
            subscriber.add(Subscriptions.create(onSubscribe::unsubscribe));
            onSubscribe.call(subscriber);
        }));
    }

    /** Subscribes on the source's work executor and delivers on its delivery executor. */
    public EventStream compose(SchedulerSource source) {
        // subscribeOn runs the subscription work on workExecutor; observeOn moves the delivery of
        // values to deliveryExecutor.
        return new EventStream(this.observable
                .subscribeOn(Schedulers.from(source.workExecutor))
                .observeOn(Schedulers.from(source.deliveryExecutor)));
    }

    public EventStream lift(Observable.Operator<Object, Object> operator) {
        // The operator receives each downstream subscriber and returns the subscriber that the
        // upstream feeds.
        return new EventStream(this.observable.lift(operator));
    }
}
