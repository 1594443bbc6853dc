/*
 * Copies platform WindowInsets into plain values. from() copies the system window insets and the
 * consumed flag, and on API 30 and above also the insets and visibility of each of the eight
 * single-bit types. getInsets and isVisible answer queries by type mask from these copies, and c()
 * builds a separate, fully consumed empty snapshot.
 */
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
    // Insets of each inset type (by type mask bit) and the types that are visible.
    public final java.util.HashMap<Integer, InsetValues> typeInsets = new java.util.HashMap<>();
    /**
     * A bit set of the visible types. It stays 0 below API 30, so isVisible is false there for any
     * nonzero mask, while a mask of 0 is always true.
     */
    public int visibleTypes;

    public InsetsImpl(InsetValues systemWindowInsets) {
        this.systemWindowInsets = systemWindowInsets;
    }

    /** The system window insets. */
    public InsetValues j() {
        return systemWindowInsets;
    }

    /** Whether every inset type of the mask is visible (the keyboard is type 8). */
    public boolean isVisible(int typeMask) {
        // Every bit of the mask must be visible: with visibleTypes 1|8, mask 9 is true but mask 3
        // is false because bit 2 is missing.
        return (visibleTypes & typeMask) == typeMask;
    }

    /** The insets of the types of the mask, side by side the largest (none when unknown). */
    public InsetValues getInsets(int typeMask) {
        // A single-type mask hits its stored entry directly; a combined mask falls through to
        // merging.
        InsetValues values = typeInsets.get(typeMask);
        if (values != null) {
            return values;
        }
        int left = 0, top = 0, right = 0, bottom = 0;
        for (java.util.Map.Entry<Integer, InsetValues> entry : typeInsets.entrySet()) {
            // Any overlap counts. For mask 3, a status bar top of 24 and a navigation bottom of 48
            // give (0,24,0,48): the per-side maximum, not a sum.
            if ((entry.getKey() & typeMask) != 0) {
                InsetValues v = entry.getValue();
                left = Math.max(left, v.left);
                top = Math.max(top, v.top);
                right = Math.max(right, v.right);
                bottom = Math.max(bottom, v.bottom);
            }
        }
        return new InsetValues(left, top, right, bottom);
    }

    /**
     * The insets a view is given by the platform: its system window insets and, from API 30, the
     * insets and visibility of each inset type (status bars 1, navigation bars 2, caption bar 4,
     * ime 8, gestures 16/32, tappable element 64, display cutout 128).
     */
    public static InsetsImpl from(android.view.WindowInsets insets) {
        InsetsImpl impl = new InsetsImpl(new InsetValues(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
        impl.consumed = insets.isConsumed();
        // getInsets(int) and isVisible(int) on WindowInsets exist only from API 30, hence the
        // guard.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            // type doubles through 1, 2, 4, ..., 128, so only single-bit types are ever read from
            // the platform.
            for (int type = 1; type <= 128; type <<= 1) {
                android.graphics.Insets values = insets.getInsets(type);
                impl.typeInsets.put(type, new InsetValues(values.left, values.top, values.right, values.bottom));
                if (insets.isVisible(type)) {
                    impl.visibleTypes |= type;
                }
            }
        }
        return impl;
    }

    public boolean isConsumed() {
        return consumed;
    }

    /** The insets with the system window insets consumed: none are left. */
    public InsetsSnapshot c() {
        InsetsImpl consumedImpl = new InsetsImpl(InsetValues.e);
        // The new object is separate; this instance keeps its own values and consumed flag.
        consumedImpl.consumed = true;
        return new InsetsSnapshot(consumedImpl, 0, 0, 0, 0);
    }
}
