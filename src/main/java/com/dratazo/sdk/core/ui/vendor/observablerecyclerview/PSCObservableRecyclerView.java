/*
 * Extends RecyclerView so it can sit inside another scrolling parent. It records where each
 * gesture starts, passes every intercepted and touch event to an optional BaseMapView, and gives
 * the gesture back to the parent when its layout manager cannot scroll or when a move pushes past
 * the edge it is already at. Otherwise it asks the parent not to intercept while it consumes
 * events. For FlexboxLayoutManager the scroll checks are answered from fully visible item
 * positions.
 */
package com.dratazo.sdk.core.ui.vendor.observablerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import com.google.android.flexbox.FlexboxLayoutManager;
import app.ui.BaseMapView;

/**
 * Scrollable view based on RecyclerView even inside model of ScrollView
 */
public class PSCObservableRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * Gesture origin, captured on ACTION_DOWN in onInterceptTouchEvent and compared against later
     * moves in onTouchEvent.
     */
    public float downX, downY;
    public BaseMapView viewHolder;

    public void setViewHolder(BaseMapView viewHolder) {
        this.viewHolder = viewHolder;
    }

    public PSCObservableRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }

        // The holder only observes the event; its return value is ignored and the result comes
        // from RecyclerView.
        if (viewHolder != null)
            viewHolder.onInterceptTouchEvent(event);

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            // With neither axis scrollable, the view refuses the gesture before the holder is
            // notified, leaving it to the parent.
            if (!layoutManager.canScrollHorizontally() && !layoutManager.canScrollVertically()) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }

        if (viewHolder != null)
            viewHolder.onTouchEvent(event);

        // Let the parent take over a move that goes beyond the scrollable edge
        if (layoutManager != null && event.getAction() == MotionEvent.ACTION_MOVE) {
            if (layoutManager.canScrollHorizontally()) {
                // Example: down at x=200 and a move to x=260 give deltaX=60, a drag toward the
                // start; if the list is already at its start, the parent takes over.
                float deltaX = event.getX() - downX;
                if ((deltaX > 0 && !canScrollHorizontally(-1)) ||
                        (deltaX < 0 && !canScrollHorizontally(1))) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            } else if (layoutManager.canScrollVertically()) {
                float deltaY = event.getY() - downY;
                if ((deltaY > 0 && !canScrollVertically(-1)) ||
                        (deltaY < 0 && !canScrollVertically(1))) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }

        boolean result = super.onTouchEvent(event);

        // Blocks parent interception exactly when RecyclerView consumed the event, and releases it
        // otherwise.
        getParent().requestDisallowInterceptTouchEvent(result);
        return result;
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof FlexboxLayoutManager) {
            FlexboxLayoutManager flexboxLayoutManager = (FlexboxLayoutManager) layoutManager;
            // Backward scrolling counts as possible while the first fully visible item is past
            // position 0, so a partially visible first item still reports true.
            if (direction < 0) {
                return flexboxLayoutManager.findFirstCompletelyVisibleItemPosition() > 0;
            } else {
                // Forward scrolling is possible while the last fully visible item is before the
                // final adapter position.
                return flexboxLayoutManager.findLastCompletelyVisibleItemPosition() < flexboxLayoutManager.getItemCount() - 1;
            }
        }
        return super.canScrollHorizontally(direction);
    }

    @Override
    public final boolean canScrollVertically(int direction) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof FlexboxLayoutManager) {
            FlexboxLayoutManager flexboxLayoutManager = (FlexboxLayoutManager) layoutManager;
            if (direction < 0) {
                return flexboxLayoutManager.findFirstCompletelyVisibleItemPosition() > 0;
            } else {
                // Uses the same item-position test as the horizontal case, whatever the flexbox
                // direction; with 10 items and item 9 fully visible, 9 < 9 fails and forward
                // scrolling reports false.
                return flexboxLayoutManager.findLastCompletelyVisibleItemPosition() < flexboxLayoutManager.getItemCount() - 1;
            }
        }
        return super.canScrollVertically(direction);
    }
}
