/*
 * Keeps one static kind-0 instance that every getDefault call returns, while the public
 * constructor still allows separate instances of other kinds.
 */
package compat;

/** Shared helper instance; the kind tells which holder created it. */
public class ViewUtilsImpl {
    private static final ViewUtilsImpl DEFAULT = new ViewUtilsImpl(0);

    public final int kind;

    public ViewUtilsImpl(int kind) {
        this.kind = kind;
    }

    /** The shared default instance. */
    public static ViewUtilsImpl getDefault() {
        return DEFAULT;
    }
}
