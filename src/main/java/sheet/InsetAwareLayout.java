/*
 * A FrameLayout that turns its stored left, right and bottom insets into padding when applyInsets
 * runs; the top padding is kept as it is.
 */
package sheet;

import android.content.Context;
import android.widget.FrameLayout;

// A layout that keeps clear of the system bars: the left, right and bottom insets become its
// padding.
public class InsetAwareLayout extends FrameLayout {
    public int leftInset;
    public int rightInset;
    public int bottomInset;

    public InsetAwareLayout(Context context) {
        super(context);
    }

    public void applyInsets() {
        // Set the inset fields first, because applyInsets reads them as they stand.
        setPadding(leftInset, getPaddingTop(), rightInset, bottomInset);
    }
}
