/*
 * A smooth scroller that keeps LinearSmoothScroller's default behaviour and only passes the
 * context to it.
 */
package app.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** The smooth scroller of a list element (see FixedLayoutHelper). */
public class ScrollTracker extends LinearSmoothScroller {

    public ScrollTracker(Context context) {
        super(context);
    }
}
