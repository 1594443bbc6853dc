package deferred;

/**
 * A call handed to an executor: kind selects what runs with target and argument. Kind 11 is the
 * work of a broadcast receiver of a kind that nothing in this program registers, so no kind is
 * known here yet.
 */
public class DeferredAction implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DeferredAction(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new IllegalStateException("DeferredAction kind " + this.kind);
    }
}
