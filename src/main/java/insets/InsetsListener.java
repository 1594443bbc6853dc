/*
 * Implementations change the view; SystemBarsPadding returns null and CloseButtonMargin returns
 * the same snapshot.
 */
package insets;

import android.view.View;

import viewcompat.InsetsSnapshot;

/**
 * Receives the window insets given to a view and returns the insets left for its children.
 */
public interface InsetsListener {
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets);
}
