/*
 * Defines FLAG_NONE, which the static initializer sets to zero.
 */
package app.bindings;

import java.util.HashMap;

public abstract class Constants {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
        new HashMap<>();
    }
}
