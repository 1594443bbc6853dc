/*
 * A singleton with a private constructor; INSTANCE is the only object.
 */
package yc;

/** The view-debugging logger; its output is stripped from this build, so it has no methods. */
public final class d_2 {
    public static final d_2 INSTANCE = new d_2();

    private d_2() {
    }
}
