/*
 * Holds the purchase list as a raw List, stored as passed without copying.
 */
package o6;

import java.util.List;

// The purchases a billing update reported (a).
public class l_2 {
    public final List a;

    public l_2(List purchases) {
        this.a = purchases;
    }
}
