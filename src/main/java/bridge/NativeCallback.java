/*
 * Keeps only an int kind, which is set once in the constructor and never changes.
 */
package bridge;

/**
 * A native function slot of the script manager, kept with its kind; the manager stores it but no
 * function is registered with it.
 */
public final class NativeCallback {
    public final int kind;

    public NativeCallback(int kind) {
        this.kind = kind;
    }
}
