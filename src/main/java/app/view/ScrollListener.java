/*
 * Narrows the list scroll-state callback to the new state alone.
 */
package app.view;

import androidx.recyclerview.widget.RecyclerView;

/** Scroll listener of a list, told the new scroll state and each scroll step. */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Drops the RecyclerView and forwards only the state; subclasses override the one-argument
        // form.
        onScrollStateChanged(newState);
    }

    public void onScrollStateChanged(int state) {
    }
}
