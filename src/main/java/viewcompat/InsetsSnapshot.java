/*
 * An immutable value: all fields are final and set once in the constructor, and the getters only
 * return them. ViewUtils builds one from a WindowInsets and reads the four ints of the listener's
 * result back to replace the system window insets.
 */
package viewcompat;

import x1.InsetsImpl;

/**
 * The window insets given to a view: the system window insets on each side, and the
 * implementation that can consume them.
 */
public class InsetsSnapshot {
    public final InsetsImpl impl;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsSnapshot(InsetsImpl impl, int left, int top, int right, int bottom) {
        this.impl = impl;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeftInset() {
        return this.left;
    }

    public int getTopInset() {
        return this.top;
    }

    public int getRightInset() {
        return this.right;
    }

    public int getBottomInset() {
        return this.bottom;
    }
}
