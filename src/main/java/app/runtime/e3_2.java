package app.runtime;

// A task told apart by kind, run on a background executor for the object it was made for
// (target): kind 5 for a TaggedDispatcher, kind 13 for a SessionStore, each after the callback
// they implement got a result.
public class e3_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e3_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // What kinds 5 and 13 do is not known in this build; they run nothing.
    }
}
