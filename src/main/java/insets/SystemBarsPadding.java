/*
 * Root-view insets listener that turns all four system bar insets into padding.
 */
package insets;

import android.view.View;

import viewcompat.InsetsSnapshot;

/**
 * Edge-to-edge layout: the root view takes the system bar insets as its padding, so its content
 * is drawn clear of the status and navigation bars; the insets are consumed.
 */
public class SystemBarsPadding implements InsetsListener {

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // This replaces any padding set in the layout; for example, insets 0, 63, 0, 126 become
        // padding left 0, top 63, right 0, bottom 126.
        view.setPadding(insets.getLeftInset(), insets.getTopInset(), insets.getRightInset(), insets.getBottomInset());
        // null: nothing is left for the children.
        return null;
    }
}
