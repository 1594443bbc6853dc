/*
 * Wraps one PublishSubject and acts as both the Observable side and the Observer side of a
 * Subject. Subscribers are attached straight to the wrapped subject, and every input method
 * forwards to its onNext, onError or onCompleted. A value reaches only the subscribers present
 * when it is put in; earlier values are not replayed to later subscribers.
 */
package subjects;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * A hot stream of values: each value put in is passed to the current subscribers (an RxJava
 * publish subject). The put methods carry the callers' names for what the value means.
 */
public class TopicStore extends Subject<Object, Object> {
    public final PublishSubject<Object> subject;

    public TopicStore() {
        this(PublishSubject.create());
    }

    TopicStore(final PublishSubject<Object> subject) {
        // The subscribe function goes to the super constructor before this.subject is assigned, so
        // it captures the constructor argument rather than the field.
        super(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // unsafeSubscribe attaches the subscriber as given, without the extra wrapping
                // that subscribe adds.
                subject.unsafeSubscribe(subscriber);
            }
        });
        this.subject = subject;
    }

    public static TopicStore create() {
        return new TopicStore();
    }

    /** Puts a value in. */
    public void emit(Object value) {
        subject.onNext(value);
    }

    /** Puts a key in, for the subscribers that save what the key names. */
    public void persist(String key) {
        // persist, setLimit and clearTopic differ from emit only in parameter type, and ints
        // arrive boxed as Integer, so subscribers must tell values apart by their type.
        subject.onNext(key);
    }

    /** Puts a number in, for the subscribers that reset to it. */
    public void setLimit(int value) {
        subject.onNext(value);
    }

    /** Puts a topic number in, for the subscribers that clear it. */
    public void clearTopic(int topic) {
        subject.onNext(topic);
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public void onNext(Object value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onCompleted() {
        subject.onCompleted();
    }
}
