/*
 * With g false the updated holder is always reused in place; with g true, DefaultItemAnimator
 * decides whether to reuse it.
 */
package m5;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/** The row animator of a list; g: whether a changed row is animated (crossfade) as a new view. */
public class j_2 extends DefaultItemAnimator {

    public boolean g = true;

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder) {
        return !this.g || super.canReuseUpdatedViewHolder(holder);
    }
}
