/*
 * emit stores the value, then calls each observer with it on the emitting thread.
 */
package observables;

import java.util.ArrayList;

/** A boolean value that tells its observers each time it is emitted. */
public class BooleanSubject {

    /** Told of each emitted value. */
    public interface Observer {
        void onValue(boolean value);
    }

    public final ArrayList<Observer> observers = new ArrayList<>();
    public volatile Boolean value;

    public void emit(boolean value) {
        this.value = value;
        ArrayList<Observer> current;
        synchronized (this.observers) {
            // The snapshot is taken under the lock, so the observers are called outside it.
            current = new ArrayList<>(this.observers);
        }
        for (Observer observer : current) {
            observer.onValue(value);
        }
    }
}
