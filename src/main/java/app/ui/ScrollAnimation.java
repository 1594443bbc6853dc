/*
 * Per-frame animation step that scrolls a ScrollContainer's scroller views part of the way between
 * start and end positions. value is the progress fraction. Each axis moves only if its flag is
 * set.
 */
package app.ui;

import android.view.View;

import app.animation.FloatPredicate;

public final class ScrollAnimation extends FloatPredicate {
    public final ScrollContainer view;
    public final boolean scrollYEnabled;
    public final int startY;
    public final int endY;
    public final boolean scrollXEnabled;
    public final int startX;
    public final int endX;

    public ScrollAnimation(ScrollContainer _view, boolean _scrollYEnabled, int _startY, int _endY, boolean _scrollXEnabled, int _startX, int _endX) {
        view = _view;
        scrollYEnabled = _scrollYEnabled;
        startY = _startY;
        endY = _endY;
        scrollXEnabled = _scrollXEnabled;
        startX = _startX;
        endX = _endX;
    }

    @Override
    public final boolean matches(float value) {
        if (scrollYEnabled) {
            View vertical = view.verticalScroller;
            // The position is start plus the fraction of the distance, truncated toward zero; for
            // example, startY 100, endY 300 and value 0.25 give 150.
            vertical.setScrollY((int) (startY + (endY - startY) * value));
        }
        if (scrollXEnabled) {
            View horizontal = view.horizontalScroller;
            horizontal.setScrollX((int) (startX + (endX - startX) * value));
        }
        // Returns false on every call.
        return false;
    }
}
