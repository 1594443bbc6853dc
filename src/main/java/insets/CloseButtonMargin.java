/*
 * Insets listener that moves the view down through its top margin, not its padding.
 */
package insets;

import android.view.View;
import android.widget.FrameLayout;

import viewcompat.InsetsSnapshot;

/**
 * Keeps a full-screen activity's close button below the status bar: its top margin is the top
 * inset plus 8, at least 16. The insets are passed on unchanged.
 */
public class CloseButtonMargin implements InsetsListener {

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Worked values: a 24px top inset gives a 32px margin; with no inset, 0 + 8 is raised to
        // the floor of 16.
        lp.topMargin = Math.max(16, insets.getTopInset() + 8);
        // Reassigning the params makes the view request a new layout, which changing the field
        // alone would not do.
        view.setLayoutParams(lp);
        return insets;
    }
}
