/*
 * Immutable pair of a who string and a request code, both fixed at construction.
 */
package n2;

/**
 * A permission request made by a fragment: the fragment's who (a) and the request code (b).
 */
public class g0_2 {
    public final String a;
    public final int b;

    public g0_2(String who, int requestCode) {
        this.a = who;
        this.b = requestCode;
    }
}
