/*
 * Immutable wrapper around a single int of flags, set once in the constructor.
 */
package ab;

/**
 * Pending purchase settings of the billing client (its flags).
 */
public class f_2 {
    public final int flags;

    public f_2(int flags) {
        this.flags = flags;
    }
}
