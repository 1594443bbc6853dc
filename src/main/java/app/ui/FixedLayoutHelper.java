package app.ui;

import android.content.Context;

/**
 * e and f always return the fixed itemSize. h returns layoutMode, or 0 in centering mode 1234.
 */
public final class FixedLayoutHelper extends m5.x_2 {
    public int itemSize;
    public int layoutMode;

    public FixedLayoutHelper(Context context) {
        super(context);
    }

    @Override
    public final int a(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // mode 1234 centers the view inside the box
        if (this.layoutMode == 1234) {
            // Example: box 0–1000, view 100–300 gives 500 − 200 = 300, which moves the view to
            // 400–600.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
        }
        return super.a(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
    }

    @Override
    public final int e(int i) {
        return this.itemSize;
    }

    @Override
    public final int f(int i) {
        return this.itemSize;
    }

    @Override
    public final int h() {
        if (this.layoutMode == 1234) {
            return 0;
        }
        return this.layoutMode;
    }
}
