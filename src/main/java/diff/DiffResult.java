/*
 * Wraps a DiffUtil.DiffResult so the changes can be passed to an adapter.
 */
package diff;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/** The changes between two lists, which a list adapter can be told one by one. */
public class DiffResult {
    public final DiffUtil.DiffResult result;

    public DiffResult(DiffUtil.DiffResult result) {
        this.result = result;
    }

    public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
        // Call this after the adapter's data has been replaced with the new list; each change
        // turns into a notifyItem call, in order.
        result.dispatchUpdatesTo(adapter);
    }
}
