package app.ui;

import android.content.Context;

/**
 * The scroll times always return the fixed itemSize. The snap preferences return layoutMode, or 0
 * in centering mode 1234.
 */
public final class FixedLayoutHelper extends ScrollTracker {
    public int itemSize;
    public int layoutMode;

    public FixedLayoutHelper(Context context) {
        super(context);
    }

    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // mode 1234 centers the view inside the box
        if (this.layoutMode == 1234) {
            // Example: box 0–1000, view 100–300 gives 500 − 200 = 300, which moves the view to
            // 400–600.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
        }
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
    }

    @Override
    public final int calculateTimeForScrolling(int i) {
        return this.itemSize;
    }

    @Override
    public final int calculateTimeForDeceleration(int i) {
        return this.itemSize;
    }

    @Override
    public final int getHorizontalSnapPreference() {
        return getVerticalSnapPreference();
    }

    @Override
    public final int getVerticalSnapPreference() {
        if (this.layoutMode == 1234) {
            return 0;
        }
        return this.layoutMode;
    }
}
