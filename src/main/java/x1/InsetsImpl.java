package x1;

import p1.InsetValues;

import viewcompat.InsetsSnapshot;

/**
 * The window insets behind an InsetsSnapshot: the system window insets, and whether they were
 * consumed.
 */
public class InsetsImpl {
    public final InsetValues systemWindowInsets;
    public boolean consumed;

    public InsetsImpl(InsetValues systemWindowInsets) {
        this.systemWindowInsets = systemWindowInsets;
    }

    /** The system window insets. */
    public InsetValues j() {
        return systemWindowInsets;
    }

    public boolean isConsumed() {
        return consumed;
    }

    /** The insets with the system window insets consumed: none are left. */
    public InsetsSnapshot c() {
        InsetsImpl consumedImpl = new InsetsImpl(InsetValues.e);
        consumedImpl.consumed = true;
        return new InsetsSnapshot(consumedImpl, 0, 0, 0, 0);
    }
}
