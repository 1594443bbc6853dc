/*
 * Pairs an observer callback B with a static null check h that returns its argument unchanged or
 * throws NullPointerException.
 */
package androidx.lifecycle;

/** Argument checks; as an interface, an observer told each new value (B). */
public interface e0_2 {

    /** Told the new value. */
    void B(Object value);

    /** The value; a null value throws NullPointerException. */
    public static Object h(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
