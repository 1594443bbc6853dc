/*
 * Gives DiffUtil the list sizes and per-position comparisons; both lists default to empty, so the
 * no-argument form compares nothing.
 */
package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.dratazo.sdk.external.PSCPublication;

import java.util.ArrayList;
import java.util.List;

/**
 * The difference between two lists of items: publications are the same item when their ids are
 * equal, other items only when they are the same object; contents are the same when equal.
 */
public class PublicationDiffCallback extends DiffUtil.Callback {

    public List oldList = new ArrayList();
    public List newList = new ArrayList();

    public PublicationDiffCallback() {
    }

    public PublicationDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        if (oldItem instanceof PSCPublication && newItem instanceof PSCPublication) {
            String id = ((PSCPublication) oldItem).getId();
            // Two publications with null ids are never the same item, so they appear as a removal
            // and an insertion.
            return id != null && id.equals(((PSCPublication) newItem).getId());
        }
        // Non-publications, or a publication paired with another type, match only when they are
        // the same object.
        return oldItem == newItem;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        // A null old item never has equal contents, so DiffUtil reports it as changed; otherwise
        // the old item's own equals decides.
        return oldItem != null && oldItem.equals(newList.get(newItemPosition));
    }
}
