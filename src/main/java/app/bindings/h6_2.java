/*
 * Gives callers one place to reach the shared d_2 INSTANCE.
 */
package app.bindings;

import yc.d_2;

/** Access to the view-debugging logger. */
public final class h6_2 {
    private h6_2() {
    }

    public static d_2 a() {
        return d_2.INSTANCE;
    }
}
