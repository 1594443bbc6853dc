/*
 * Immutable value of four edges with value equality.
 */
package p1;

/** Insets in pixels: left, top, right, bottom; e is no inset at all. */
public final class InsetValues {

    /**
     * Shared zero instance; equals also matches any other InsetValues with all four edges at zero.
     */
    public static final InsetValues e = new InsetValues(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof InsetValues)) {
            return false;
        }
        InsetValues o = (InsetValues) other;
        return this.left == o.left && this.top == o.top && this.right == o.right && this.bottom == o.bottom;
    }

    @Override
    public int hashCode() {
        // Folds left, top, right and bottom with 31. For example, (1,2,3,4) gives
        // ((31+2)*31+3)*31+4 = 31810.
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }
}
