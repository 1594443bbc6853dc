/*
 * Non-instantiable holder of one constant, the single-byte wildcard label.
 */
package okhttp3.internal.publicsuffix;

/** Constants of the public suffix rule lookup. */
public final class a_2 {
    /** The wildcard label "*" of a rule. */
    public static final byte[] g = {'*'};

    private a_2() {
    }
}
