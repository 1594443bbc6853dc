package futures;

/** Something under way that can be called off. */
public interface PendingOperation {
    /** Calls it off; false when it was already done or called off. */
    boolean cancel();
}
