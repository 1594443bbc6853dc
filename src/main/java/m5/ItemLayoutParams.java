/*
 * Copies the source layout parameters and starts with c set to true, so the row's insets count as
 * stale until c is cleared.
 */
package m5;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** The layout parameters of a list row; c: its insets must be computed again. */
public class ItemLayoutParams extends RecyclerView.LayoutParams {

    public boolean c = true;

    public ItemLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
