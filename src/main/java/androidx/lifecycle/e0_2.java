package androidx.lifecycle;

/** Argument checks. */
public class e0_2 {

    /** The value; a null value throws NullPointerException. */
    public static Object h(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
