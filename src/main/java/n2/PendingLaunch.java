/*
 * Immutable pair of a string and an int, both set once in the constructor.
 */
package n2;

/**
 * A launch started by a fragment and waiting for its result: the fragment's who (a) and the
 * request code (b).
 */
public class PendingLaunch {
    public final String a;
    public final int b;

    public PendingLaunch(String who, int requestCode) {
        this.a = who;
        this.b = requestCode;
    }
}
