package app.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The RecyclerView of a list element: holds the last touch state and the element it shows (the view
 * holder), and keeps its own list of scroll listeners so the element can drop them all.
 */
public class RecyclerHost extends RecyclerView {

    public MotionEvent touchEvent;
    public float touchX;
    public float touchY;
    public Object viewHolder;
    /** The scroll listeners added through k. */
    public ArrayList m1 = new ArrayList();

    public RecyclerHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHolder(Object viewHolder) {
        this.viewHolder = viewHolder;
    }

    /** Adds a scroll listener. */
    public void k(RecyclerView.OnScrollListener listener) {
        this.m1.add(listener);
        addOnScrollListener(listener);
    }

    /** Jumps to the position. */
    public void h0(int position) {
        scrollToPosition(position);
    }

    /** Scrolls smoothly to the position. */
    public void k0(int position) {
        smoothScrollToPosition(position);
    }
}
